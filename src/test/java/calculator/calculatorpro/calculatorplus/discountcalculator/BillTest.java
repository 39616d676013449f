/*
 * Robolectric tests that run the bill screens end to end against the backend reached through
 * ScreenBase's api(). Each test starts logged in as user 5, builds or posts bills, drives screens
 * by clicks and typing, and waits for replies. It then checks screen text, what the server saved
 * and the text inside generated PDFs. The fields bills and row are set only by openSavedBill, so a
 * test that reads them must call it first.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import calculator.calculatorpro.calculatorplus.discountcalculator.model.Invoice;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.InvoiceProduct;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.InvoiceResponse;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.Product;

public class BillTest extends ScreenBase {
    /**
     * Worked numbers: Tea at 125 times 2 gives the grand total 250, and 10% off leaves the
     * discount total 225, so the PDF's discount amount is 25.
     */
    static final String BILL = "{\"user_id\":\"5\",\"user_name\":\"Ravi\",\"discount\":\"10%\",\"grand_totla\":\"250\","
            + "\"discount_total\":\"225\",\"date\":\"12/31/2026\",\"product_add\":[{\"product_name\":\"Tea\","
            + "\"price\":\"125\",\"quntitiy\":2,\"total\":250}]}";

    @Before
    public void logIn() {
        // commit() writes synchronously, so "UserId" and the language are in place before any
        // activity in the test reads them.
        prefs().edit().putString("UserId", "5").putString("SelectedLanguage", "English").commit();
        // Marks external storage mounted for the tests that download PDFs under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    static InvoiceResponse savedBills() throws Exception {
        // execute() runs the call on the test thread and returns the parsed body directly, so
        // checks see the server's state without a callback.
        return api().getInvoiceList("5").execute().body();
    }

    /**
     * The bill list showing the one saved bill, and that bill's row.
     */
    BillListActivity bills;
    View row;

    /**
     * The tests expect this first posted bill to get invoice id 1, which the file names 1_Ravi.pdf
     * and pdf_1_Ravi.pdf below depend on.
     */
    void openSavedBill() throws Exception {
        api().postBill(BILL).execute();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.tv_bill);
        bills = next(main, BillListActivity.class);
        awaitAnswer();
        row = row(bills.findViewById(R.id.rv_list), 0);
    }

    static File downloaded(String name) {
        return new File(Environment.getExternalStorageDirectory(), "HarbalPdf/" + name);
    }

    static String pdfText(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getPath());
        PdfTextExtractor extractor = new PdfTextExtractor(reader);
        StringBuilder text = new StringBuilder();
        // PdfReader numbers pages from 1, so the loop runs up to getNumberOfPages inclusive, with
        // a newline between pages.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(extractor.getTextFromPage(page)).append('\n');
        }
        return text.toString();
    }

    /**
     * Searches the view tree depth first; the first button whose text equals the label exactly
     * wins. Null means none matched, so a wrong label fails at the click with a
     * NullPointerException.
     */
    static Button buttonWithText(View view, String label) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = buttonWithText(((ViewGroup) view).getChildAt(i), label);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    @Test
    public void aBillMadeFromTheProductsIsSavedAndTheBillListOpens() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.ll_product_list);
        ProductListActivity products = next(main, ProductListActivity.class);
        awaitAnswer();
        RecyclerView list = products.findViewById(R.id.rv_list);
        // The adapter gives each row's buttons its position as id.
        buttonWithText(row(list, 0), "+").performClick();
        buttonWithText(row(list, 1), "+").performClick();
        // Minus at 0 keeps 0, also once the rows are drawn again.
        buttonWithText(row(list, 2), "-").performClick();
        click(products, R.id.tv_customer);
        assertEquals("0", ((TextView) row(list, 2).findViewById(R.id.tv_total_product)).getText().toString());
        type(products, R.id.et_first_name, "Ravi");
        click(products, R.id.iv_done);

        SaveProductListActivity save = next(products, SaveProductListActivity.class);
        // One each of the first two products sums to 105. The 10 typed next is a percentage: 105
        // minus 10.5 gives 94.5.
        assertEquals("105", text(save, R.id.tv_amount));
        type(save, R.id.et_discount, "10");
        assertEquals("94.5", text(save, R.id.tv_total_amount));
        click(save, R.id.tv_save);
        awaitAnswer();

        next(save, BillListActivity.class);
        Invoice bill = savedBills().getInvoiceList().get(0);
        assertEquals("Ravi", bill.getUserName());
        assertEquals("94.5", bill.getDiscountTotal());
    }

    /**
     * The bill screen as the product list opens it, for Ravi with these products.
     */
    static SaveProductListActivity openBillScreen(String productsJson) {
        List<Product> chosen = new Gson().fromJson(productsJson, new com.google.gson.reflect.TypeToken<ArrayList<Product>>() {
        }.getType());
        Bundle args = new Bundle();
        args.putString("name", "Ravi");
        args.putSerializable("arraylist", new ArrayList<>(chosen));
        return Robolectric.buildActivity(SaveProductListActivity.class,
                new Intent().putExtra("BUNDLE", args)).setup().get();
    }

    @Test
    public void theBillScreenLeavesOutEmptyLinesAndPostsTheTotals() throws Exception {
        SaveProductListActivity save = openBillScreen("[{\"price\":\"60\",\"product_name\":\"Milk\",\"number\":2},"
                + "{\"price\":\"45\",\"product_name\":\"Sugar\",\"number\":0},"
                + "{\"price\":\"250\",\"product_name\":\"Tea\",\"number\":1}]");
        // Sugar's number is 0, so only Milk and Tea get lines: 60 × 2 = 120 plus 250 × 1 = 250
        // gives 370.
        assertEquals(2, ((RecyclerView) save.findViewById(R.id.rl_list)).getAdapter().getItemCount());
        assertEquals("370", text(save, R.id.tv_amount));
        type(save, R.id.et_discount, "10");
        // 150 is refused with a toast, and the total keeps the last valid result: 370 less 10% is
        // 333.
        type(save, R.id.et_discount, "150");
        assertEquals("Please Enter Valid Discount Amount.", ShadowToast.getTextOfLatestToast());
        assertEquals("333", text(save, R.id.tv_total_amount));
        click(save, R.id.tv_save);
        awaitAnswer();
        // Saving while the field holds the refused 150 posts nothing, so the server still has no
        // bills.
        assertEquals(0, savedBills().getInvoiceList().size());
        // A lone "." and an empty field both count as no discount, giving back the full 370.
        type(save, R.id.et_discount, ".");
        assertEquals("370", text(save, R.id.tv_total_amount));
        type(save, R.id.et_discount, "");
        assertEquals("370", text(save, R.id.tv_total_amount));
        type(save, R.id.et_discount, "10");
        click(save, R.id.tv_save);
        awaitAnswer();

        InvoiceResponse saved = savedBills();
        Invoice bill = saved.getInvoiceList().get(0);
        assertEquals("10%", bill.getDiscount());
        assertEquals("370", bill.getGrandTotal());
        assertEquals("333", bill.getDiscountTotal());
        // The saved date is today in month/day/year form.
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date()), bill.getDate());
        InvoiceProduct milk = saved.getInvoiceProducts().get(0);
        assertEquals(2, saved.getInvoiceProducts().size());
        assertEquals("2", milk.getQuantity());
        // Quantity and line total come back as strings; Milk's line is 2 × 60 = 120.
        assertEquals("120", milk.getTotal());
    }

    @Test
    public void aPriceWithCentsIsBilledAtItsValue() throws Exception {
        SaveProductListActivity save = openBillScreen("[{\"price\":\"12.5\",\"product_name\":\"Salt\",\"number\":3}]");
        View line = row(save.findViewById(R.id.rl_list), 0);
        // 12.5 × 3 = 37.5; the fraction survives both on screen and in the saved line total, with
        // no rounding to whole units.
        assertEquals("37.5", ((TextView) line.findViewById(R.id.tv_product_total)).getText().toString());
        click(save, R.id.tv_save);
        awaitAnswer();
        assertEquals("37.5", savedBills().getInvoiceProducts().get(0).getTotal());
    }

    @Test
    public void theProductSearchIsCaseSensitiveAndTheFormNeedsAName() throws Exception {
        ProductListActivity products = Robolectric.setupActivity(ProductListActivity.class);
        awaitAnswer();
        RecyclerView list = products.findViewById(R.id.rv_list);
        click(products, R.id.iv_search);
        type(products, R.id.et_search_name, "Tea");
        // One row, because the search compares case-sensitively; "i" below is found in two names,
        // with Milk first.
        assertEquals(1, shownRows(list));
        // A term that matches nothing leaves no rows on screen; a matching term then shows its own.
        type(products, R.id.et_search_name, "tea");
        assertEquals(0, shownRows(list));
        type(products, R.id.et_search_name, "i");
        assertEquals(2, shownRows(list));
        assertEquals("Milk", ((TextView) row(list, 0).findViewById(R.id.tv_product_name)).getText().toString());
        click(products, R.id.iv_close);
        // Closing the search brings back all six products.
        assertEquals(6, list.getAdapter().getItemCount());

        click(products, R.id.iv_done);
        // Done with no name typed shows the enter_name message instead of opening the bill screen.
        assertEquals(products.getString(R.string.enter_name), snackbar(products));

        click(products, R.id.tv_distributor);
        // Choosing distributor turns its text white and opens a dialog; cancelling there with
        // tv_can moves the highlight back to customer.
        assertEquals(Color.WHITE, ((TextView) products.findViewById(R.id.tv_distributor)).getCurrentTextColor());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_can).performClick();
        assertEquals(Color.WHITE, ((TextView) products.findViewById(R.id.tv_customer)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) products.findViewById(R.id.tv_distributor)).getCurrentTextColor());
    }

    @Test
    public void deletingTheLastBillShowsTheNoDataText() throws Exception {
        openSavedBill();
        assertEquals("Ravi", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        row.findViewById(R.id.iv_delete).performClick();
        // button1 is the dialog's positive button, which confirms the delete.
        clickDialog(android.R.id.button1);
        // The no-data text comes through the "Delete" broadcast after the server answers, so this
        // waits instead of checking at once.
        await(() -> bills.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, savedBills().getInvoiceList().size());
    }

    @Test
    public void sharingABillDownloadsItsPdfAndOffersIt() throws Exception {
        openSavedBill();
        row.findViewById(R.id.iv_share).performClick();
        // Sharing first downloads the PDF and only then starts another activity, so the wait ends
        // when one is started.
        await(() -> shadowOf(bills).peekNextStartedActivity() != null);
        assertTrue(pdfText(downloaded("1_Ravi.pdf")).contains("Tea"));
        // The started activity wraps the real share intent in EXTRA_INTENT, so the PDF type is
        // read from that inner intent.
        Intent share = shadowOf(bills).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
    }

    @Test
    public void aBillRowMakesAnInvoicePdfWithItsLinesAndSums() throws Exception {
        openSavedBill();
        row.findViewById(R.id.front_layout).performClick();
        PdfActivity invoice = next(bills, PdfActivity.class);
        // PdfActivity writes its own PDF into internal files, named pdf_ plus the invoice id and
        // user name.
        String text = pdfText(new File(invoice.getFilesDir(), "pdf_1_Ravi.pdf"));
        assertTrue(text, text.contains("Name :- Ravi"));
        // The month-first date the bill was posted with is printed day-first.
        assertTrue(text, text.contains("31/12/2026"));
        assertTrue(text, text.contains("Tea"));
        // 25 is the discount amount, 250 less 225.
        assertTrue(text, text.contains("Dicount : 10%    25"));
        assertTrue(text, text.contains("Total : 225"));

        buttonWithText(invoice.getWindow().getDecorView(), "Share").performClick();
        Intent send = shadowOf(invoice).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The PDF is offered through a content URI rather than a file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void closedScreensNoLongerHearDownloads() throws Exception {
        api().postBill(BILL).execute();
        ActivityController<BillListActivity> list = Robolectric.buildActivity(BillListActivity.class).setup();
        awaitAnswer();
        row((RecyclerView) list.get().findViewById(R.id.rv_list), 0).findViewById(R.id.iv_share).performClick();
        // getNextStartedActivity also takes the share activity off the queue, so the null check at
        // the end sees only activities started after the broadcast.
        await(() -> shadowOf(list.get()).getNextStartedActivity() != null);
        ActivityController<PdfActivitys> invoice = Robolectric.buildActivity(PdfActivitys.class,
                new Intent().putExtra("invoice_id", "1").putExtra("fileName", "2_Ravi.pdf")).setup();
        list.destroy();
        invoice.destroy();
        // Both screens are destroyed, so the list starts nothing and the invoice screen keeps its
        // download icon, which a completed download would hide.
        LocalBroadcastManager.getInstance(list.get()).sendBroadcast(new Intent("download_share"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(list.get()).getNextStartedActivity());
        assertEquals(View.VISIBLE, invoice.get().findViewById(R.id.iv_dowload).getVisibility());
    }

    @Test
    public void serverErrorsLeaveTheBillScreensAsTheyWere() throws Exception {
        openSavedBill();
        // From here on, every backend call fails.
        serverFails();
        row.findViewById(R.id.iv_delete).performClick();
        clickDialog(android.R.id.button1);
        awaitFailedCalls(1);
        // The failed delete keeps the bill's row in the list.
        assertEquals(1, ((RecyclerView) bills.findViewById(R.id.rv_list)).getAdapter().getItemCount());

        BillListActivity again = Robolectric.setupActivity(BillListActivity.class);
        awaitAnswer();
        // A failed load on a fresh list goes through onFailure to the no-data text.
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_no_data).getVisibility());
        Robolectric.setupActivity(ProductListActivity.class);
        awaitAnswer();
        SaveProductListActivity save = openBillScreen("[{\"price\":\"60\",\"product_name\":\"Milk\",\"number\":1}]");
        click(save, R.id.tv_save);
        awaitAnswer();
        // A failed save keeps the bill screen open for another try.
        assertFalse(save.isFinishing());
    }

    @Test
    public void theServersInvoicePdfIsShownAndDownloaded() throws Exception {
        openSavedBill();
        row.findViewById(R.id.iv_pdf).performClick();
        PdfActivitys invoice = next(bills, PdfActivitys.class);
        String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        // The WebView loads the server's PDF through an online document viewer; the address inside
        // is ApiClient.getPdfUrl plus the invoice id 1.
        assertEquals("https://docs.google.com/gview?url=" + baseUrl + "invoice_pdf/1&overridemobile=true",
                shadowOf((WebView) invoice.findViewById(R.id.webView)).getLastLoadedUrl());
        click(invoice, R.id.iv_dowload);
        // The download icon hides once the download completes, and the file then lies under
        // HarbalPdf on external storage.
        await(() -> invoice.findViewById(R.id.iv_dowload).getVisibility() == View.GONE);
        assertTrue(pdfText(downloaded("1_Ravi.pdf")).contains("Tea"));
    }
}
