// Stand-in for a hint spinner library (no registry serves it): the adapter.
package hintspinner;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A spinner adapter that shows the hint first, greyed, and then the items.
 */
public class HintAdapter<T> extends BaseAdapter {
    private final Context context;
    private final String hint;
    final List<T> items;

    public HintAdapter(Context context, String hint, List<T> items) {
        this.context = context;
        this.hint = hint;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? hint : items.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_spinner_dropdown_item, parent, false));
        view.setText(String.valueOf(getItem(position)));
        view.setTextColor(position == 0 ? Color.GRAY : Color.BLACK);
        return view;
    }
}
