/*
 * Shows customers in a RecyclerView: null entries render as a load-more row and other entries as
 * swipeable customer cards. A scroll listener installed by the constructor notices when the user
 * nears the end and calls the OnPageEndListener once. It then stays quiet until resetLoading is
 * called, so the owner must call resetLoading after each page is appended. A card's delete control
 * goes through DeleteClickListener and DeleteConfirmListener to deleteUser, which removes the row
 * only after the server reports success. Tapping a card opens UserAddActivity in update mode with
 * the customer attached.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.billlist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calculator.calculatorpro.calculatorplus.discountcalculator.R;
import calculator.calculatorpro.calculatorplus.discountcalculator.UserAddActivity;
import calculator.calculatorpro.calculatorplus.discountcalculator.api.ApiClient;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.Customer;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.StatusResponse;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.OnPageEndListener;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<Customer> items;
    /**
     * Scroll metrics, refreshed on each scroll callback; they hold the last values seen.
     */
    int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * Set once the end-of-list check fires, and it blocks further page requests until resetLoading
     * clears it.
     */
    private boolean loading;
    /**
     * How many rows before the last visible one still count as reaching the end.
     */
    private int visibleThreshold = 1;
    private OnPageEndListener pageEndListener;
    OnLastItemListener loadMoreListener;
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

    public UserListAdapter(Context context, List<Customer> items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;

        // The RecyclerView needs a LinearLayoutManager before construction. Any other kind fails
        // this cast, and having none leaves the scroll listener without a manager.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                if (!loading) {
                    // With 20 items, 5 on screen and threshold 1, this fires once the first
                    // visible position reaches 14, since 20 - 5 = 15 <= 14 + 1.
                    if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                        // End has been reached
                        if (pageEndListener != null && items.size() >= 10) {
                            pageEndListener.onLoadMore();
                        }
                        // loading is set even when no page was requested (fewer than 10 items or
                        // no listener), so the check stays off until resetLoading.
                        loading = true;
                    }
                }

            }


        });
    }


    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View view) {
            super(view);
        }
    }

    class UserViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        TextView nameText, ageText, mobileText, genderText;
        LinearLayout deleteLayout;
        SwipeRevealLayout swipeLayout;

        public UserViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            ageText = itemView.findViewById(R.id.tv_age);
            mobileText = itemView.findViewById(R.id.tv_mobile);
            genderText = itemView.findViewById(R.id.tv_gender);
            deleteLayout = itemView.findViewById(R.id.ll_delete);
            swipeLayout = itemView.findViewById(R.id.swipe_layout);
            cardView = itemView.findViewById(R.id.card_view);
        }

        public void bind(final Customer customer, final int position) {
            // The listener captures this bind's position, and deleteUser later uses it as the
            // index to remove.
            deleteLayout.setOnClickListener(new DeleteClickListener(UserListAdapter.this,customer,position));
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, UserAddActivity.class);
                    intent.putExtra("update",true);
                    // The whole Customer is passed as an extra, so putExtra accepts it only as a
                    // Serializable or Parcelable.
                    intent.putExtra("Arraylistposition",customer);
                    context.startActivity(intent);

                }
            });
        }

    }

    /**
     * Calls the delete endpoint asynchronously. On a response with status 1 it removes the entry
     * at position from list and redraws every row. A response with no body or another status
     * changes nothing and shows nothing; only a call failure shows the try-again toast.
     */
    void deleteUser(final List<Customer> list, String id,final int position){

        ApiClient.getApiService(ApiClient.getClient(context)).deleteCustomer(id).enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                if (response.body() != null && response.body().getStatus()==1){
                    list.remove(position);
                    notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                Toast.makeText(context, R.string.try_again, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setPageEndListener(OnPageEndListener pageEndListener) {
        this.pageEndListener = pageEndListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are load-more placeholders (type 0); anything else is a customer row (type
        // 1). onCreateViewHolder picks the layout from this.
        return items.get(position) == null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            // Here Inflating your recyclerview item layout
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_user_list, viewGroup, false);
            return new UserViewHolder(itemView);
        }
        View itemView = LayoutInflater.from(
                viewGroup.getContext()).inflate(R.layout.load_more_layout, viewGroup, false);
        return new LoadMoreViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Placeholder rows have nothing to bind.
        if (!(viewHolder instanceof LoadMoreViewHolder)) {
            final UserViewHolder holder = (UserViewHolder) viewHolder;
            final Customer customer = items.get(position);

            // Binding the last position notifies loadMoreListener, a trigger separate from the
            // scroll-based one set up in the constructor.
            if (position >= getItemCount() - 1) {

                if (loadMoreListener != null) {
                    loadMoreListener.onLastItemReached();
                }

            }

            // The swipe key is the customer's string form, and ViewBinderHelper uses it to keep
            // each row's open or closed state across view recycling.
            final String key = String.valueOf(items.get(position));
            viewBinderHelper.bind(holder.swipeLayout, key);
            holder.bind(customer,position);
            // bind your viewholder here
            holder.nameText.setText(customer.getCustomerName());
            holder.ageText.setText(customer.getAge());
            holder.mobileText.setText(customer.getMobile());
            holder.genderText.setText(customer.getGender());
        }
    }

    public interface OnLastItemListener {
        void onLastItemReached();
    }

    /**
     * Re-arms the end-of-list check; call it after a requested page has been loaded.
     */
    public void resetLoading(){
        this.loading=false;
    }


}
