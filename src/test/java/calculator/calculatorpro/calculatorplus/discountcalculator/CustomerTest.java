/*
 * Exercises the customer list and customer form against the backend set up in ScreenBase. logIn
 * stores user id "3" before each test, so the screens, the api() helper and firstSaved all act on
 * that user's customers. Tests add customers either through UserAddActivity or straight through
 * api(). They then check the rows shown, validation snackbars, paging, reloads sent by the
 * "UserList" broadcast, and what happens once serverFails has replaced the backend.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import calculator.calculatorpro.calculatorplus.discountcalculator.model.Customer;

public class CustomerTest extends ScreenBase {

    @Before
    public void logIn() {
        // Committed before any screen is built, so every request the screens send carries this
        // user id.
        prefs().edit().putString("UserId", "3").commit();
    }

    /**
     * Reads page 1 of user "3"'s customers back from the server, to check what was really stored;
     * get(0) fails when that page is empty.
     */
    static Customer firstSaved() throws Exception {
        return api().getCustomerList(1, "3").execute().body().getCustomerList().get(0);
    }

    @Test
    public void aCustomerIsAddedUpdatedAndDeleted() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.iv_customer);
        UserListActivity customers = next(main, UserListActivity.class);
        awaitAnswer();
        // The backend starts empty, so the list shows its no-data view.
        assertEquals(View.VISIBLE, customers.findViewById(R.id.tv_no_data).getVisibility());
        RecyclerView list = customers.findViewById(R.id.rv_list);

        click(customers, R.id.bt_fab);
        UserAddActivity add = next(customers, UserAddActivity.class);
        type(add, R.id.et_name, "Asha");
        type(add, R.id.et_mobile, "9123456789");
        type(add, R.id.et_age, "30");
        click(add, R.id.rb_female);
        type(add, R.id.et_note, "Tea");
        // A valid submit sends the customer and, once answered, finishes the form.
        click(add, R.id.tv_submit);
        awaitAnswer();
        assertTrue(add.isFinishing());
        // The list refills asynchronously after the form closes, so the test waits for the count
        // rather than asserting it at once.
        await(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("Asha", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("female", ((TextView) row.findViewById(R.id.tv_gender)).getText().toString());

        // Tapping a row's card opens the same form in update mode, with the name field disabled.
        row.findViewById(R.id.card_view).performClick();
        UserAddActivity update = next(customers, UserAddActivity.class);
        assertFalse(update.findViewById(R.id.et_name).isEnabled());
        // setText still changes a disabled field, yet the saved name stays "Asha" while the note
        // becomes "Coffee" and the gender is kept.
        type(update, R.id.et_name, "Changed");
        type(update, R.id.et_note, "Coffee");
        click(update, R.id.tv_submit);
        awaitAnswer();
        assertEquals("Asha", firstSaved().getCustomerName());
        assertEquals("Coffee", firstSaved().getNote());
        assertEquals("female", firstSaved().getGender());

        // Delete asks for confirmation; button1 is the dialog's positive button, and the row count
        // then drops to zero.
        row(list, 0).findViewById(R.id.ll_delete).performClick();
        clickDialog(android.R.id.button1);
        await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void theCustomerFormRefusesEachMissingFieldInTurn() {
        UserAddActivity add = Robolectric.setupActivity(UserAddActivity.class);
        click(add, R.id.tv_submit);
        assertEquals(add.getString(R.string.enter_name), snackbar(add));
        type(add, R.id.et_name, "Asha");
        click(add, R.id.tv_submit);
        assertEquals(add.getString(R.string.enter_mobile_number), snackbar(add));
        type(add, R.id.et_mobile, "91234");
        click(add, R.id.tv_submit);
        assertEquals(add.getString(R.string.enter_valid_mobile_number), snackbar(add));
        type(add, R.id.et_mobile, "9123456789");
        type(add, R.id.et_age, "30");
        click(add, R.id.tv_submit);
        // With age typed but no gender chosen, the message shown is still the enter_age string.
        assertEquals(add.getString(R.string.enter_age), snackbar(add));
        assertFalse(add.isFinishing());
    }

    @Test
    public void aSecondPageLoadsPastTenAndARefreshStartsAgainFromTheFirst() throws Exception {
        // Adds 11 customers. i % 10 gives final digits 1 to 9, then 0, then 1, so the 11th repeats
        // the first one's mobile.
        for (int i = 1; i <= 11; i++) {
            api().addCustomer("Customer " + i, "male", "40", "912345678" + (i % 10), "", "3").execute();
        }
        UserListActivity customers = Robolectric.setupActivity(UserListActivity.class);
        awaitAnswer();
        RecyclerView list = customers.findViewById(R.id.rv_list);
        // The first page holds 10 rows.
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling to the last row of the first page makes the list ask for page 2.
        list.scrollToPosition(9);
        // The last row is a loading placeholder until the second page arrives.
        await(() -> customers.users.size() == 11 && customers.users.get(10) != null);
        assertEquals("Customer 11", customers.users.get(10).getCustomerName());

        list.scrollToPosition(0);
        // The "UserList" broadcast reloads from page 1, so the list shrinks back to 10 rows.
        LocalBroadcastManager.getInstance(customers).sendBroadcast(new Intent("UserList"));
        await(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aClosedCustomerListNoLongerReloads() throws Exception {
        // Built with a controller so the test can destroy the activity and still reach it
        // afterwards.
        ActivityController<UserListActivity> customers = Robolectric.buildActivity(UserListActivity.class).setup();
        awaitAnswer();
        customers.destroy();
        Dialog shown = ShadowDialog.getLatestDialog();
        LocalBroadcastManager.getInstance(customers.get()).sendBroadcast(new Intent("UserList"));
        shadowOf(Looper.getMainLooper()).idle();
        // Had the destroyed screen still answered the broadcast, a reload would have put up a new
        // progress dialog; the latest dialog is unchanged.
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void serverErrorsLeaveTheCustomerScreensAsTheyWere() throws Exception {
        api().addCustomer("Asha", "female", "30", "9123456789", "", "3").execute();
        Customer saved = firstSaved();
        UserListActivity customers = Robolectric.setupActivity(UserListActivity.class);
        awaitAnswer();
        RecyclerView list = customers.findViewById(R.id.rv_list);
        // From here every call gets an HTTP 500 with no body.
        serverFails();
        row(list, 0).findViewById(R.id.ll_delete).performClick();
        clickDialog(android.R.id.button1);
        // The failed delete is counted on the failing server, and the list still shows its one row
        // after a reload that also fails.
        awaitFailedCalls(1);
        LocalBroadcastManager.getInstance(customers).sendBroadcast(new Intent("UserList"));
        awaitAnswer();
        assertEquals(1, list.getAdapter().getItemCount());

        UserAddActivity add = Robolectric.setupActivity(UserAddActivity.class);
        type(add, R.id.et_name, "Ravi");
        type(add, R.id.et_mobile, "9123456780");
        type(add, R.id.et_age, "40");
        click(add, R.id.rb_male);
        // The new customer's fields are all valid, so only the server error keeps the form from
        // finishing.
        click(add, R.id.tv_submit);
        awaitAnswer();
        assertFalse(add.isFinishing());
        // Opens the form in update mode by passing the flag and the stored customer as extras,
        // like a tap on a row does.
        UserAddActivity update = Robolectric.buildActivity(UserAddActivity.class,
                new Intent().putExtra("update", true).putExtra("Arraylistposition", saved)).setup().get();
        click(update, R.id.tv_submit);
        awaitAnswer();
        assertFalse(update.isFinishing());
    }
}
