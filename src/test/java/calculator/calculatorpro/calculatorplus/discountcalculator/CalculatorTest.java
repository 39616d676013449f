/*
 * Drives the discount calculator on MainActivity through Robolectric. Before each test,
 * openCalculator starts a fresh activity. A test then sets the discount on the seekbar and presses
 * keys by view id. Finally it reads back the display fields, toasts, shared preferences,
 * permission requests and the screen started next. The backend, preferences and navigation helpers
 * come from ScreenBase.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.SeekBar;

import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CalculatorTest extends ScreenBase {
    /**
     * Replaced before every test by openCalculator, so no expression or discount carries over from
     * one test to the next.
     */
    MainActivity main;

    @Before
    public void openCalculator() {
        main = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Clicks the views in the order given, since each press extends or edits the expression shown
     * so far.
     */
    void keys(int... ids) {
        for (int id : ids) {
            click(main, id);
        }
    }

    /**
     * Sets the discount by moving the seeBar progress, which the assertions below read as a
     * percent, e.g. 15 gives "15 % OFF".
     */
    void discount(int percent) {
        ((SeekBar) main.findViewById(R.id.seeBar)).setProgress(percent);
    }

    @Test
    public void twoHundredAtFifteenPercentSavesThirty() {
        // Worked example: 200 at 15 % saves 200 × 15 / 100 = 30, so the result is 200 − 30 = 170.
        discount(15);
        keys(R.id.tv_two, R.id.tv_zero, R.id.tv_zero);
        assertEquals("200", text(main, R.id.tv_total_amount));
        assertEquals("You Saved : 30", text(main, R.id.tv_save_price));
        assertEquals("170", text(main, R.id.tv_result));
        assertEquals("15 % OFF", text(main, R.id.tv_discount_amount));
    }

    @Test
    public void aTrailingOperatorIsLeftOutOfTheSum() {
        discount(10);
        // Keys 1, 2, +, 3 then delete leave "12+". The total ignores the dangling plus, giving 12.
        // At 10 % that saves 1.2, so the result is 10.8.
        keys(R.id.tv_one, R.id.tv_two, R.id.tv__plus, R.id.tv_three, R.id.tv_delete);
        assertEquals("12+", text(main, R.id.tv_number));
        assertEquals("12", text(main, R.id.tv_total_amount));
        assertEquals("10.8", text(main, R.id.tv_result));
        // Only the trailing operator is left out; an earlier one still adds.
        keys(R.id.tv_three, R.id.tv__plus, R.id.tv_four, R.id.tv_delete);
        assertEquals("12+3+", text(main, R.id.tv_number));
        // 12 + 3 = 15; the second dangling plus is again not counted.
        assertEquals("15", text(main, R.id.tv_total_amount));
    }

    @Test
    public void keysOutOfPlaceLeaveTheCalculatorRunning() {
        // A dot pressed first gives ".5" with no zero put in front. An operator right after clear
        // is kept as typed.
        keys(R.id.tv_dot, R.id.tv_fiv);
        assertEquals(".5", text(main, R.id.tv_number));
        keys(R.id.tv_clear, R.id.tv_multipix, R.id.tv_two);
        assertEquals("*2", text(main, R.id.tv_number));
        // A dot after a digit is accepted even when the number already holds one, so the display
        // reads "1.2.3".
        keys(R.id.tv_clear, R.id.tv_one, R.id.tv_dot, R.id.tv_two, R.id.tv_dot, R.id.tv_three);
        assertEquals("1.2.3", text(main, R.id.tv_number));
    }

    @Test
    public void equalsWithoutADiscountAsksForOne() {
        // This test moves no discount, so pressing equals on 5 gives a toast asking for one rather
        // than a result.
        keys(R.id.tv_fiv, R.id.tv_eual);
        assertEquals("Please Enter Discount Amount.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoneZeroGivesWayToTheNextDigitAndASecondDotIsRefused() {
        // The leading zero is replaced by 7, not kept as "07", and the second dot right after a
        // dot is dropped.
        keys(R.id.tv_zero, R.id.tv_seven, R.id.tv_dot, R.id.tv_dot);
        assertEquals("7.", text(main, R.id.tv_number));
    }

    @Test
    public void theDiscountStopsAtHundredAndAtZero() {
        // With the discount already at 100, max keeps it at 100; with it at 0, min keeps it at 0.
        discount(100);
        keys(R.id.bt_max);
        assertEquals("100 %", text(main, R.id.et_discount));
        discount(0);
        keys(R.id.bt_min);
        assertEquals("0 %", text(main, R.id.et_discount));
        // The field text is also saved under "Discount" in the same "number %" form.
        assertEquals("0 %", prefs().getString("Discount", ""));
    }

    @Test
    public void theSavedDiscountComesBackAtStart() {
        // commit writes synchronously, so the value is in place before the new activity reads it
        // at start.
        prefs().edit().putString("Discount", "25 %").commit();
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        assertEquals("25 %", text(again, R.id.et_discount));
        assertEquals(25, ((IndicatorSeekBar) again.findViewById(R.id.indicatorseekBar)).getProgress());
        // Max raises the restored discount by one step: 25 becomes 26.
        click(again, R.id.bt_max);
        assertEquals("26 %", text(again, R.id.et_discount));
    }

    @Test
    public void aStorageRequestDeniedForGoodIsNotAskedAgain() {
        // MainActivity asks for permissions as it starts; the recorded request supplies the code
        // and names to answer with.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The same request object is still the last one, so the denial led to no new request.
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void thePriceListOpensInTheChosenLanguage() throws Exception {
        // The pdf icon opens a language dialog. Choosing Gujarati and pressing OK stores it, then
        // starts the viewer screen.
        click(main, R.id.iv_pdf);
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_guj).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals("Gujarati", prefs().getString("SelectedPdfLanguage", ""));

        PdfViewActivity viewer = next(main, PdfViewActivity.class);
        awaitAnswer();
        String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        // The viewer loads a document-viewer address wrapping the base_url path
        // price_list_pdf/gujarati, with the language in lower case.
        assertEquals("https://docs.google.com/gview?url=" + baseUrl + "price_list_pdf/gujarati&overridemobile=true",
                shadowOf((WebView) viewer.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
