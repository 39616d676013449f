// Stand-in for a hint spinner library (no registry serves it): the spinner binder.
package hintspinner;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * Sets a HintAdapter on a spinner and hands the callback only a real item, never the hint.
 */
public class HintSpinner<T> {

    public interface Callback<T> {
        /**
         * position is the item's index in the adapter's list.
         */
        void onItemSelected(int position, T itemAtPosition);
    }

    private final Spinner spinner;
    private final HintAdapter<T> adapter;
    private final Callback<T> callback;

    public HintSpinner(Spinner spinner, HintAdapter<T> adapter, Callback<T> callback) {
        this.spinner = spinner;
        this.adapter = adapter;
        this.callback = callback;
    }

    public void init() {
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    callback.onItemSelected(position - 1, adapter.items.get(position - 1));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
