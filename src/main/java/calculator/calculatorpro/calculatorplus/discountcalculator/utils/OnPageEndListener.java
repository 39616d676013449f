/*
 * Callback that UserListAdapter fires when scrolling nears the list's end, asking for the next
 * page.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.utils;

public interface OnPageEndListener {
	public void onLoadMore();
}
