/*
 * Shows products with plus and minus buttons that change each product's count. Every press writes
 * the new count both to the row's text and to the Product in the caller's list, so the caller
 * reads the chosen quantities back from that list. The name shown depends on the
 * "SelectedLanguage" preference, which is read on every bind.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.billlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import calculator.calculatorpro.calculatorplus.discountcalculator.R;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.AppUtils;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.Product;

import java.util.ArrayList;

public class ProductCounterAdapter extends RecyclerView.Adapter<ProductCounterAdapter.ProductCounterViewHolder> {
    Context context;
    ArrayList<Product> products;
    SharedPreferences preferences;

    public ProductCounterAdapter(Context context, ArrayList<Product> items) {
        this.context = context;
        this.products = items;
        // The preferences object is fetched once, but the language is read on every bind, so a
        // changed setting shows once rows are bound again.
        preferences = context.getSharedPreferences(AppUtils.prefName, Context.MODE_PRIVATE);

    }

    @Override
    public ProductCounterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
        return new ProductCounterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ProductCounterViewHolder holder, final int position) {
        final Product product = products.get(position);
        // The match ignores case; a value other than Gujarati or Hindi, or no value at all, shows
        // the default product name.
        if (preferences.getString("SelectedLanguage", "").equalsIgnoreCase("Gujarati")) {
            holder.nameView.setText(product.getProductNameGujarati());
        } else if (preferences.getString("SelectedLanguage", "").equalsIgnoreCase("Hindi")) {
            holder.nameView.setText(product.getProductNameHindi());
        } else {
            holder.nameView.setText(product.getProductName());
        }
        holder.priceView.setText("MRP - " + product.getPrice());
        holder.totalView.setText(String.valueOf(product.getNumber()));
        // Each bind sets the button's view id to the row position, so ids follow the rows as they
        // are recycled.
        holder.plusButton.setId(position);
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(context, holder.plusButton);
                // The count is read back from the displayed text rather than from the Product, so
                // the text and the model are always updated together. Example: text "2" becomes
                // "3" and setNumber(3).
                int number = Integer.parseInt(holder.totalView.getText().toString());
                holder.totalView.setText(String.valueOf(number + 1));
                products.get(position).setNumber(number + 1);
            }
        });

        holder.minusButton.setId(position);
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(context, holder.minusButton);
                int number = Integer.parseInt(holder.totalView.getText().toString());
                // The count stops at 0: pressing minus at 1 or at 0 shows and keeps "0".
                if (number - 1 <= 0) {
                    holder.totalView.setText("0");
                } else {
                    holder.totalView.setText(String.valueOf(number - 1));
                }
                // Math.max gives the model the same floor the text shows: at 0, number - 1 is -1
                // and 0 is stored.
                products.get(position).setNumber(Math.max(number - 1, 0));
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public class ProductCounterViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView priceView;
        TextView totalView;
        Button minusButton;
        Button plusButton;

        public ProductCounterViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.tv_product_name);
            priceView = v.findViewById(R.id.tv_product_price);
            totalView = v.findViewById(R.id.tv_total_product);
            minusButton = v.findViewById(R.id.bt_min);
            plusButton = v.findViewById(R.id.bt_plus);
        }
    }
}
