/*
 * Shows a read-only summary of chosen products. Each row shows the name in the selected language
 * with the price and count, plus a line total of price times count. Rows have no click handling,
 * and the language preference is read on every bind.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.billlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import calculator.calculatorpro.calculatorplus.discountcalculator.R;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.AppUtils;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.Product;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductListViewHolder> {
    ArrayList<Product> products;
    SharedPreferences preferences;

    public ProductListAdapter(Context context, ArrayList<Product> products) {
        this.products = products;
        // Only the preferences object comes from the context; the inflater uses the parent's
        // context instead.
        preferences = context.getSharedPreferences(AppUtils.prefName, Context.MODE_PRIVATE);
    }

    @Override
    public ProductListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_list, parent, false);
        return new ProductListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ProductListViewHolder holder, int position) {
        Product p = products.get(position);
        // The match ignores case; a value other than Gujarati or Hindi, or no value at all, shows
        // the default name. Example: name Tea, price "40", count 3 shows "Tea  (40 * 3)".
        if (preferences.getString("SelectedLanguage", "").equalsIgnoreCase("Gujarati")) {
            holder.nameView.setText(p.getProductNameGujarati() + "  (" + p.getPrice() + " * " + String.valueOf(p.getNumber()) + ")");
        } else if (preferences.getString("SelectedLanguage", "").equalsIgnoreCase("Hindi")) {
            holder.nameView.setText(p.getProductNameHindi() + "  (" + p.getPrice() + " * " + String.valueOf(p.getNumber()) + ")");
        } else {
            holder.nameView.setText(p.getProductName() + "  (" + p.getPrice() + " * " + String.valueOf(p.getNumber()) + ")");
        }
        // The price string is parsed as a decimal, so "40" times 3 shows "120" and "12.5" times 3
        // shows "37.5".
        holder.totalView.setText(new DecimalFormat("##.##").format(Double.valueOf(p.getPrice()) * p.getNumber()));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public class ProductListViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView priceView;
        TextView totalView;
        TextView quantityView;

        public ProductListViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.tv_product_name);
            priceView = v.findViewById(R.id.tv_product_price);
            quantityView = v.findViewById(R.id.tv_product_quantity);
            totalView = v.findViewById(R.id.tv_product_total);
        }
    }
}
