/*
 * Fetches the video categories once, when onCreate finds a network, and shows them through
 * CategoryListAdapter. A failed call, a non-1 status or an empty list each swap the list for the
 * no-data text. No login state is read, because getCategoryList takes no user id. Without a
 * network, a dialog sends the user to Wi-Fi settings and nothing loads.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calculator.calculatorpro.calculatorplus.discountcalculator.api.ApiClient;
import calculator.calculatorpro.calculatorplus.discountcalculator.api.ApiService;
import calculator.calculatorpro.calculatorplus.discountcalculator.billlist.CategoryListAdapter;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.Category;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.CategoryResponse;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the video categories; tapping one opens its videos in VideoListActivity.
 */
public class CategoryListActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    /**
     * Passed to the adapter by reference in onCreate; the load callback appends to this same list
     * before notifying, so it must not be replaced.
     */
    ArrayList<Category> categories = new ArrayList<>();
    CategoryListAdapter adapter;
    ApiService apiService;
    ImageView backButton;
    TextView titleText, noDataText;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the activity_list layout with BillListActivity; only the title set below tells
        // the two screens apart.
        setContentView(R.layout.activity_list);
        backButton = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.rv_list);
        titleText = findViewById(R.id.tv_title);
        noDataText = findViewById(R.id.tv_no_data);

        titleText.setText("Videos");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new CategoryListAdapter(this, categories);
        recyclerView.setAdapter(adapter);
        backButton.setOnClickListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        // The user cannot dismiss the wait dialog; only the two callbacks close it.
        progressDialog.setCancelable(false);
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadCategories();
        } else {
            showNoInternetDialog();
        }
    }

    private void loadCategories() {
        progressDialog.show();
        apiService = ApiClient.getApiService(ApiClient.getClient(this));
        apiService.getCategoryList().enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                progressDialog.dismiss();
                // Three checks, in order. The null body that an HTTP error gives is ruled out
                // before getStatus is called. The status must then be 1, and the list must hold at
                // least one category. For example, status 1 with zero categories goes to the
                // no-data branch.
                if (response.body() != null && response.body().getStatus() == 1 && response.body().getCategoryList().size() > 0) {
                    categories.addAll(response.body().getCategoryList());
                    adapter.notifyDataSetChanged();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                // A network or parsing failure ends the same way as an empty reply: no data text,
                // no message.
                progressDialog.dismiss();
                recyclerView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Oops...");
        builder.setMessage("Please connect to internet......!");
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                // The user lands in the system Wi-Fi settings; the category load is not repeated
                // on return, since it runs only from onCreate.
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
