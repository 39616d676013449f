/*
 * Shows a paged customer list for the user id kept in shared preferences, with an ad banner, an
 * add button and a back button. loadUsers fetches the current page; page 1 clears the list first,
 * and later pages are appended. After each response, setupLoadMore gives the adapter a page-end
 * listener. While pages remain, that listener adds a placeholder row, waits three seconds, removes
 * it, moves to the next page and loads again. A local broadcast with action "UserList" resets to
 * page 1 and reloads; the receiver is registered in onCreate and unregistered in onDestroy.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calculator.calculatorpro.calculatorplus.discountcalculator.api.ApiClient;
import calculator.calculatorpro.calculatorplus.discountcalculator.api.ApiService;
import calculator.calculatorpro.calculatorplus.discountcalculator.billlist.UserListAdapter;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.Customer;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.CustomerListResponse;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.AppUtils;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.NetworkUtils;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.OnPageEndListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserListActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    /**
     * 1-based page number sent to the API; load-more raises it and the refresh broadcast sets it
     * back to 1.
     */
    int page = 1;
    boolean loadingMore;
    /**
     * Turns false once a response returns an empty customer list; it gates the load-more listener.
     */
    private boolean hasMore = true;
    /**
     * The same list object is handed to the adapter, so changes here plus a notify call update the
     * screen; it may briefly end with a null placeholder row.
     */
    List<Customer> users = new ArrayList<>();
    UserListAdapter adapter;
    FloatingActionButton addButton;
    SharedPreferences prefs;
    ApiService apiService;
    TextView noDataText;

    ImageView backButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens UserAddActivity with the "update" extra set to false.
            case R.id.bt_fab:
                Intent intent = new Intent(UserListActivity.this, UserAddActivity.class);
                intent.putExtra("update", false);
                startActivity(intent);
                break;
            // Last case, so no break is needed before the switch ends.
            case R.id.iv_back:
                finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        // Must be set before loadUsers, which reads "UserId" from these preferences.
        prefs = getSharedPreferences(AppUtils.prefName, MODE_PRIVATE);
        recyclerView = findViewById(R.id.rv_list);
        addButton = findViewById(R.id.bt_fab);
        backButton = findViewById(R.id.iv_back);
        noDataText = findViewById(R.id.tv_no_data);
        addButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter gets the shared users list and the RecyclerView.
        adapter = new UserListAdapter(this, users, recyclerView);
        recyclerView.setAdapter(adapter);
        Log.e("tag", "userid_____" + prefs.getString("UserId", ""));
        // Offline, nothing is loaded; only the dialog appears, and nothing in this class reloads
        // after the user returns from settings.
        if (NetworkUtils.isNetworkAvailable(UserListActivity.this)) {
            loadUsers();
        } else {
            showNoInternetDialog();
        }
        // Registered whether or not the first load ran, so a later refresh broadcast can still
        // fill the list.
        registerRefreshReceiver();


    }

    /**
     * Alert whose only button closes it and opens the Wi-Fi settings screen.
     */
    private void showNoInternetDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(UserListActivity.this);
        builder.setTitle("Oops...");

        builder.setMessage("Please connect to internet......!");
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();


    }

    private void loadUsers() {
        // Each call makes its own non-cancelable progress dialog; both the response and the
        // failure path dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        apiService = ApiClient.getApiService(ApiClient.getClient(this));
        // Sends the page number and the stored user id, or an empty string if none is stored.
        Call<CustomerListResponse> call = apiService.getCustomerList(page, prefs.getString("UserId", ""));
        call.enqueue(new Callback<CustomerListResponse>() {
            @Override
            public void onResponse(Call<CustomerListResponse> call, Response<CustomerListResponse> response) {
                progressDialog.dismiss();
                // An error status has no body and, like a failure, changes nothing.
                if (response.body() == null) {
                    return;
                }
                // On page 1 both lists are cleared before the new rows arrive, so a refresh
                // replaces the list instead of appending to it.
                if (page == 1) {
                    pageUsers.clear();
                    users.clear();
                    adapter.notifyDataSetChanged();

                }
                // Status 1 adds this page's customers after the existing ones; any other status
                // hides the list and shows the no-data text.
                if (response.body().getStatus() == 1) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);
                    pageUsers.clear();
                    pageUsers.addAll(response.body().getCustomerList());

                    users.addAll(pageUsers);


                } else {
                    recyclerView.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                }
                // An empty page ends paging, and the toast appears only if earlier rows exist.
                // Example: page 3 returns 0 customers while 20 are shown, so the toast appears and
                // hasMore becomes false.
                if (response.body().getCustomerList().size() == 0) {
                    if (users.size() != 0) {
                        Toast.makeText(UserListActivity.this, "No More Data Avilable", Toast.LENGTH_LONG).show();
                    }


                    hasMore = false;
                } else {
                    hasMore = true;
                }
                // The listener is set again after every response.
                setupLoadMore();
                // Adapter refresh and loading reset run only when there is at least one row.
                if (users.size() != 0) {
                    adapter.notifyDataSetChanged();
                    adapter.resetLoading();
                }

            }

            @Override
            public void onFailure(Call<CustomerListResponse> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Holds only the latest page's customers before they are appended to users.
     */
    List<Customer> pageUsers = new ArrayList<>();

    public void setupLoadMore() {
        // When hasMore is false no new listener is set, but an earlier listener stays attached;
        // that is why it checks hasMore again itself.
        if (hasMore) {

            adapter.setPageEndListener(new OnPageEndListener() {
                @Override
                public void onLoadMore() {

                    if (hasMore) {

                        // A placeholder and the next fetch happen only when the list already has
                        // rows.
                        if (users.size() != 0) {
                            // A null element marks the loading row at the end. Example: with 10
                            // users it sits at index 10 and the size becomes 11.
                            users.add(null);
                            adapter.notifyItemInserted(users.size() - 1);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        //Remove loading item
                                        users.remove(users.size() - 1);
                                        // After the removal the size is back to 10, which is the
                                        // index the placeholder had, so this notifies the right
                                        // position.
                                        adapter.notifyItemRemoved(users.size());
                                        // The page is incremented before loadUsers, so the request
                                        // asks for the next page.
                                        page++;
                                        loadUsers();
                                        loadingMore = true;

                                    } catch (ArrayIndexOutOfBoundsException exception) {
                                        exception.printStackTrace();

                                        Toast.makeText(UserListActivity.this, "ArrayIndexOutOfBoundsException" + exception.toString(), Toast.LENGTH_LONG).show();
                                    }

                                }
                            }, 3000);
                        }
                    }
                }
            });

        }
    }

    void registerRefreshReceiver() {
        // Matches only local broadcasts whose action is "UserList".
        IntentFilter filter = new IntentFilter("UserList");
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, filter);
    }

    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resetting to page 1 makes loadUsers clear the list and fetch again from the start.
            page = 1;
            loadUsers();

        }
    };

    @Override
    protected void onDestroy() {
        // Unregistered here to match the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

}
