/*
 * Walks the sign-in path screen by screen: language choice, registration, code entry, login,
 * country choice, logout and offline start. Registration depends on the state and city spinners,
 * which fill from the backend. The city list only loads once a state is picked, which is why
 * pickFirst is called for the state before the city. backend.code reads back the code the backend
 * issued for a number, so a test can type it into OtpActivity. Results are checked through
 * preferences, snackbars and the screen started next.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import calculator.calculatorpro.calculatorplus.discountcalculator.utils.AppUtils;

public class LoginFlowTest extends ScreenBase {

    @Test
    public void choosingALanguageStoresItAndLaterLaunchesSkipTheScreen() {
        SelectLanguageActivity language = Robolectric.setupActivity(SelectLanguageActivity.class);
        // Choosing Hindi stores it and moves on to login.
        click(language, R.id.tv_hindi);
        assertEquals("Hindi", prefs().getString("SelectedLanguage", ""));
        next(language, LoginActivity.class);

        SelectLanguageActivity again = Robolectric.setupActivity(SelectLanguageActivity.class);
        // With a language already stored, the screen finishes at once and starts login again.
        assertTrue(again.isFinishing());
        next(again, LoginActivity.class);
    }

    /**
     * Picks the item after the hint, and waits for what the pick loads.
     */
    static void pickFirst(RegisterActivity register, int spinnerId) throws InterruptedException {
        // Position 0 holds the hint, so the test waits for the list from the backend before
        // choosing position 1.
        Spinner spinner = register.findViewById(spinnerId);
        await(() -> spinner.getAdapter().getCount() > 1);
        spinner.setSelection(1);
        // Choosing an item can send a request, such as loading the cities for a state, and the
        // test waits for its answer.
        awaitAnswer();
    }

    /**
     * Fills the form in dependency order: state first, so the city spinner has items, then name
     * and a ten-digit mobile, then submit.
     */
    static void fillAndRegister(RegisterActivity register) throws InterruptedException {
        pickFirst(register, R.id.sp_state);
        pickFirst(register, R.id.sp_city);
        type(register, R.id.et_name, "Ravi");
        type(register, R.id.et_mobile_number, "9876543210");
        click(register, R.id.tv_register);
        awaitAnswer();
    }

    @Test
    public void registeringWithStateAndCityFromTheServerOpensTheCodeScreen() throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        fillAndRegister(register);

        OtpActivity otp = next(register, OtpActivity.class);
        assertEquals("9876543210", otp.getIntent().getStringExtra("mobile"));
        // The backend has issued a code for the number passed on to the code screen.
        assertNotNull(backend.code("9876543210"));
    }

    @Test
    public void registerFormRefusesEachMissingFieldInTurn() throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        awaitAnswer();
        // Each submit shows a snackbar for the first problem, in the order name, mobile, state,
        // city. A five-digit mobile gets the same message as an empty one.
        click(register, R.id.tv_register);
        assertEquals(register.getString(R.string.enter_name), snackbar(register));
        type(register, R.id.et_name, "Ravi");
        type(register, R.id.et_mobile_number, "98765");
        click(register, R.id.tv_register);
        assertEquals(register.getString(R.string.enter_mobile_number), snackbar(register));
        type(register, R.id.et_mobile_number, "9876543210");
        click(register, R.id.tv_register);
        assertEquals(register.getString(R.string.Please_select_state), snackbar(register));
        pickFirst(register, R.id.sp_state);
        click(register, R.id.tv_register);
        assertEquals(register.getString(R.string.Please_select_city), snackbar(register));
        // A city picked for one state is not kept for the next.
        pickFirst(register, R.id.sp_city);
        ((Spinner) register.findViewById(R.id.sp_state)).setSelection(2);
        // Picking a different state reloads the cities and drops the earlier city choice, so the
        // city message comes back.
        awaitAnswer();
        click(register, R.id.tv_register);
        assertEquals(register.getString(R.string.Please_select_city), snackbar(register));
        // No screen was started by any of the refused submits.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void serverErrorsLeaveTheSignInScreensUsable() throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        pickFirst(register, R.id.sp_state);
        pickFirst(register, R.id.sp_city);
        type(register, R.id.et_name, "Ravi");
        type(register, R.id.et_mobile_number, "9876543210");
        // The spinners are already filled, so only the calls after this point fail: register, the
        // city load for another state and a new screen's state load.
        serverFails();
        click(register, R.id.tv_register);
        awaitAnswer();
        ((Spinner) register.findViewById(R.id.sp_state)).setSelection(2);
        awaitAnswer();
        Robolectric.setupActivity(RegisterActivity.class);
        awaitAnswer();

        // Login and code check then fail as well. Neither starts a screen or stores a user id.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_mobile_number, "9876543210");
        click(login, R.id.tv_login);
        awaitAnswer();
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class,
                new Intent().putExtra("mobile", "9876543210")).setup().get();
        type(otp, R.id.et_otp, "1234");
        click(otp, R.id.tv_verify);
        awaitAnswer();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(prefs().contains("UserId"));
    }

    @Test
    public void loggingInWithTheRightCodeStoresTheUserAndOpensTheCountryScreen() throws Exception {
        // Registers the number through the app's own client, so the login below finds it.
        api().register(1, 1, "Ravi", "9876543210").execute();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_mobile_number, "9876543210");
        click(login, R.id.tv_login);
        awaitAnswer();

        OtpActivity otp = next(login, OtpActivity.class);
        // Types the code the backend issued for this number.
        type(otp, R.id.et_otp, backend.code("9876543210"));
        click(otp, R.id.tv_verify);
        awaitAnswer();

        assertEquals("9876543210", prefs().getString("Number", ""));
        // The user id saved is the one the backend returned, "1" here, together with the number.
        assertEquals("1", prefs().getString("UserId", ""));
        Intent country = shadowOf(otp).getNextStartedActivity();
        assertEquals(SelectcountryActivity.class.getName(), country.getComponent().getClassName());
        // The country screen is started with CLEAR_TASK, so the sign-in screens are removed from
        // the back stack.
        assertTrue((country.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void theBackendsRefusalsShowItsMessage() throws Exception {
        api().register(1, 1, "Ravi", "9876543210").execute();
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        fillAndRegister(register);
        // The snackbar shows the backend's refusal text as sent.
        assertEquals("This mobile number is already registered.", snackbar(register));

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // This number was never registered.
        type(login, R.id.et_mobile_number, "9000000000");
        click(login, R.id.tv_login);
        awaitAnswer();
        assertEquals("This mobile number is not registered.", snackbar(login));

        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class,
                new Intent().putExtra("mobile", "9876543210")).setup().get();
        // Any text other than the issued code is refused, and no user id is stored.
        type(otp, R.id.et_otp, "wrong");
        click(otp, R.id.tv_verify);
        awaitAnswer();
        assertEquals("The OTP is wrong.", snackbar(otp));
        assertFalse(prefs().contains("UserId"));
    }

    @Test
    public void aUsaVariantIsStoredAndIndiaAtOnce() {
        SelectcountryActivity country = Robolectric.setupActivity(SelectcountryActivity.class);
        // The US choice opens a dialog of variants, and the chosen variant's code is what gets
        // stored.
        click(country, R.id.rv_us);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_usa_esp).performClick();
        assertEquals("USASPN", prefs().getString("SelectedCountry", ""));
        next(country, MainActivity.class);

        // Clearing the preferences makes the screen show its choices again. India is stored at
        // once, with no dialog.
        prefs().edit().clear().commit();
        SelectcountryActivity india = Robolectric.setupActivity(SelectcountryActivity.class);
        click(india, R.id.rv_ind);
        assertEquals("IND", prefs().getString("SelectedCountry", ""));
        next(india, MainActivity.class);
    }

    @Test
    public void logoutKeepsTheDiscountAndReturnsToLogin() {
        prefs().edit().putString("Number", "9876543210").putString("UserId", "1").putString("Discount", "5 %").commit();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Logout asks for confirmation; after the positive button, Number and UserId are removed
        // but Discount stays.
        click(main, R.id.iv_logout);
        clickDialog(android.R.id.button1);
        assertFalse(prefs().contains("Number"));
        assertFalse(prefs().contains("UserId"));
        assertEquals("5 %", prefs().getString("Discount", ""));
        next(main, LoginActivity.class);
    }

    @Test
    public void startingTheCalculatorSavesTheDeviceToken() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        // The token is stored asynchronously after start, so the test waits until getPref returns
        // a non-empty value.
        await(() -> !AppUtils.getPref(RuntimeEnvironment.getApplication(), AppUtils.gcmTokenKey).isEmpty());
    }

    @Test
    public void offlineTheScreenAsksForANetworkAndLoadsNothing() throws Exception {
        // With no active network, the screen shows its connect message instead of loading.
        goOffline();
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        assertEquals("Please connect to internet......!", dialogMessage());
        // The sleep and idle give any pending load time to run; the state spinner still has no
        // adapter, so nothing was loaded.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(((Spinner) register.findViewById(R.id.sp_state)).getAdapter());
    }
}
