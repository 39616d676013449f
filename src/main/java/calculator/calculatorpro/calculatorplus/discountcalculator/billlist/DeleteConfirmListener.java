/*
 * Runs when Yes is pressed in the delete dialog. It closes the dialog and asks the adapter to
 * delete the captured customer by id, passing the adapter's own list and the row position so the
 * row can be dropped once the server confirms.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.billlist;

import android.content.DialogInterface;

import calculator.calculatorpro.calculatorplus.discountcalculator.model.Customer;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final UserListAdapter adapter;
    final Customer customer;
    final int position;

    DeleteConfirmListener(UserListAdapter adapter, Customer customer, int position) {
        this.adapter = adapter;
        this.customer = customer;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        adapter.deleteUser(adapter.items,customer.getCustomerId(),position);

    }
}
