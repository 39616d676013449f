/*
 * Lists the videos of one category, named by the "cat_id" and "cat_name" intent extras. It fetches
 * them once in onCreate when a network is available. The progress dialog is built once in onCreate
 * and shown by loadVideos. Status 1 appends the videos to the list the adapter shares; a failure,
 * an error with no body or any other status swaps the list for a no-data text. The back button
 * finishes the activity.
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
import calculator.calculatorpro.calculatorplus.discountcalculator.billlist.VideoListAdapter;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.Video;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.VideoListResponse;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoListActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    ArrayList<Video> videos = new ArrayList<>();
    VideoListAdapter adapter;
    ApiService apiService;
    ImageView backButton;
    TextView titleText, noDataText;
    /**
     * catId is sent to the API and catName becomes the title; both stay null if the extras are
     * absent.
     */
    String catId, catName;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        if (getIntent() != null) {
            catId = getIntent().getStringExtra("cat_id");
            catName = getIntent().getStringExtra("cat_name");
        }
        backButton = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.rv_list);
        titleText = findViewById(R.id.tv_title);
        noDataText = findViewById(R.id.tv_no_data);

        // setText with a null catName shows empty text.
        titleText.setText(catName);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter holds the same videos list, so addAll plus notifyDataSetChanged shows new
        // rows.
        adapter = new VideoListAdapter(this,videos);
        recyclerView.setAdapter(adapter);
        backButton.setOnClickListener(this);

        // Built before loadVideos, which only shows it and expects it to exist.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        // Offline, nothing is requested; the list stays empty and only the dialog appears.
        if (!NetworkUtils.isNetworkAvailable(VideoListActivity.this)) {

            showNoInternetDialog();
        } else {
            loadVideos();
        }

    }

    private void showNoInternetDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(VideoListActivity.this);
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


    private void loadVideos() {
        progressDialog.show();
        apiService = ApiClient.getApiService(ApiClient.getClient(this));
        Call<VideoListResponse> call = apiService.getVideoList(catId);
        call.enqueue(new Callback<VideoListResponse>() {
            @Override
            public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                progressDialog.dismiss();
                // Any status other than 1, or an error with no body, hides the list and shows the
                // no-data text.
                if (response.body() != null && response.body().getStatus() == 1) {
                    // Appends without clearing; this is safe because loading happens once per
                    // activity, so the list starts empty.
                    videos.addAll(response.body().getVideoList());
                    adapter.notifyDataSetChanged();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);

                }


            }

            @Override
            public void onFailure(Call<VideoListResponse> call, Throwable t) {
                progressDialog.dismiss();
                recyclerView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
        }
    }
}
