/*
 * Lists categories as cards, and a tap opens VideoListActivity with the category's id and name as
 * "cat_id" and "cat_name". The adapter keeps a reference to the caller's list, so changes to that
 * list show only after a notify call.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.billlist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import calculator.calculatorpro.calculatorplus.discountcalculator.R;
import calculator.calculatorpro.calculatorplus.discountcalculator.VideoListActivity;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.Category;

import java.util.ArrayList;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder> {
    Context context;
    ArrayList<Category> categories;

    public CategoryListAdapter(Context context, ArrayList<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.cat_list, parent, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {

        final Category category = categories.get(position);
        holder.textView.setText(category.getCategoryName());
        // Each bind sets the card's view id to the row position, so the id changes whenever a
        // recycled card shows another row.
        holder.cardView.setId(position);
        // The listener captures the Category object, not its position, so a tap opens the category
        // that was bound even if the list has shifted since.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, VideoListActivity.class);
                intent.putExtra("cat_id", category.getCategoryId());
                intent.putExtra("cat_name", category.getCategoryName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        CardView cardView;

        public CategoryViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.tv_text);
            cardView = v.findViewById(R.id.card_view);
        }
    }
}
