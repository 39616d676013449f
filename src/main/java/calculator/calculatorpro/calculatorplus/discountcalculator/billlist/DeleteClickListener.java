/*
 * Handles a tap on a row's delete control by asking for confirmation in a cancelable dialog before
 * anything is removed. The customer and list position captured at bind time are handed to
 * DeleteConfirmListener, which performs the removal only when Yes is pressed.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.billlist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import calculator.calculatorpro.calculatorplus.discountcalculator.model.Customer;

class DeleteClickListener implements View.OnClickListener{
    final UserListAdapter adapter;
    final Customer customer;
    final int position;

    DeleteClickListener(UserListAdapter adapter, Customer customer, int position) {
        this.adapter = adapter;
        this.customer = customer;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setMessage("Are you sure delete this video.");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DeleteConfirmListener(adapter,customer,position));
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // No just closes the dialog, and the list and the server are left untouched.
                dialog.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
