/*
 * Loads the logged-in user's bills from the backend into a RecyclerView. Any of these swaps the
 * list for the no-data text: a failed call, a reply whose status is not 1, or a "Delete"
 * broadcast. onCreate wires the views, builds the adapter over two lists the activity owns and
 * registers the receiver. It loads only when a network is up; otherwise a dialog sends the user to
 * Wi-Fi settings. onDestroy undoes the local receiver and the adapter's share receiver.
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
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calculator.calculatorpro.calculatorplus.discountcalculator.api.ApiClient;
import calculator.calculatorpro.calculatorplus.discountcalculator.api.ApiService;
import calculator.calculatorpro.calculatorplus.discountcalculator.billlist.BillListAdapter;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.Invoice;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.InvoiceProduct;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.InvoiceResponse;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.AppUtils;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the bills of the stored "UserId". BillListAdapter sends the local "Delete" broadcast when
 * the last bill is deleted, and the no-data text then shows.
 */
public class BillListActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    ArrayList<Invoice> invoices = new ArrayList<>();
    /**
     * Handed to the adapter by reference, like invoices; loadBills appends every invoice's
     * products into this one flat list, so it must be filled in place rather than replaced.
     */
    ArrayList<InvoiceProduct> invoiceProducts = new ArrayList<>();
    BillListAdapter adapter;
    ApiService apiService;
    ImageView backButton;
    TextView titleText, noDataText;
    ProgressDialog progressDialog;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // The same preference file OtpActivity writes "UserId" into; loadBills reads the user id
        // from here.
        prefs = getSharedPreferences(AppUtils.prefName, MODE_PRIVATE);
        backButton = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.rv_list);
        titleText = findViewById(R.id.tv_title);
        noDataText = findViewById(R.id.tv_no_data);

        titleText.setText("Bills");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new BillListAdapter(this, invoices, invoiceProducts);
        recyclerView.setAdapter(adapter);
        backButton.setOnClickListener(this);
        // deleteReceiver comes from a field initializer, so it already exists when onCreate runs;
        // onDestroy removes this same registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(deleteReceiver, new IntentFilter("Delete"));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        // Not cancelable, so the wait dialog stays until a callback dismisses it; onResponse and
        // onFailure both do.
        progressDialog.setCancelable(false);
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadBills();
        } else {
            showNoInternetDialog();
        }
    }

    private void loadBills() {
        progressDialog.show();
        apiService = ApiClient.getApiService(ApiClient.getClient(this));
        // With no stored "UserId" the request goes out with an empty user id. enqueue returns at
        // once, and the callback runs later on the main thread, as ApiClient sets up.
        apiService.getInvoiceList(prefs.getString("UserId", "")).enqueue(new Callback<InvoiceResponse>() {
            @Override
            public void onResponse(Call<InvoiceResponse> call, Response<InvoiceResponse> response) {
                progressDialog.dismiss();
                // A null body, which Retrofit gives for an HTTP error, or any status other than 1
                // shows the no-data text. Only the status is checked, so a status-1 reply with no
                // invoices leaves an empty, visible list.
                if (response.body() != null && response.body().getStatus() == 1) {
                    invoices.addAll(response.body().getInvoiceList());
                    invoiceProducts.addAll(response.body().getInvoiceProducts());
                    adapter.notifyDataSetChanged();
                } else {
                    showNoData();
                }
            }

            @Override
            public void onFailure(Call<InvoiceResponse> call, Throwable t) {
                progressDialog.dismiss();
                showNoData();
            }
        });
    }

    /**
     * Hides the list without clearing it; the adapter's data stays as it was.
     */
    private void showNoData() {
        recyclerView.setVisibility(View.GONE);
        noDataText.setVisibility(View.VISIBLE);
    }

    /**
     * Any intent with the "Delete" action on the local broadcast manager lands here, and its
     * extras are not read.
     */
    BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showNoData();
        }
    };

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(deleteReceiver);
        // The test closedScreensNoLongerHearDownloads expects that, after destroy, a
        // "download_share" broadcast makes this screen start nothing.
        adapter.unregisterShareReceiver();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Row state is left to the adapter; onRestoreInstanceState hands the same Bundle back to
        // it after super has restored the views.
        adapter.saveStates(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        adapter.restoreStates(savedInstanceState);
    }

    private void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Oops...");
        builder.setMessage("Please connect to internet......!");
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // After Okay the user is in the system Wi-Fi settings; nothing is loaded on
                // return, because loadBills runs only from onCreate.
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
