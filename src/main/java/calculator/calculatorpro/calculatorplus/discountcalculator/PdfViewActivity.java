/*
 * Fetches the price list PDF address from the server and shows it in a WebView through the Google
 * Docs viewer. onCreate maps the SelectedPdfLanguage preference to the language sent with the
 * request, sets up the WebView and refresh listener, creates the progress dialog, then either
 * calls loadPriceList or, without a network, shows a dialog leading to Wi-Fi settings. The
 * Retrofit callback in loadPriceList loads the viewer only for a non-null body with status 1. Back
 * navigation walks WebView history before closing.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import calculator.calculatorpro.calculatorplus.discountcalculator.api.ApiClient;
import calculator.calculatorpro.calculatorplus.discountcalculator.api.ApiService;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.PriceResponse;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.AppUtils;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PdfViewActivity extends AppCompatActivity {

    WebView webView;
    private SwipeRefreshLayout swipeRefreshLayout;
    String language;
    SharedPreferences sharedPreferences;
    ApiService apiService;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);

        sharedPreferences = this.getSharedPreferences(AppUtils.prefName, Context.MODE_PRIVATE);

        // Comparison ignores case; a missing preference reads as an empty string and, like any
        // other value, falls through to "english".
        if (sharedPreferences.getString("SelectedPdfLanguage", "").equalsIgnoreCase("Gujarati")) {
            language = "gujarati";
        } else if (sharedPreferences.getString("SelectedPdfLanguage", "").equalsIgnoreCase("Hindi")) {
            language = "hindi";
        } else
            language = "english";

        initViews();
        setListeners();

        // Created before loadPriceList runs, because loadPriceList shows it at once.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        // Network availability is checked only here; loadPriceList is not retried after the
        // no-internet dialog.
        if (NetworkUtils.isNetworkAvailable(this))
            loadPriceList();
        else showNoInternetDialog();

    }

    private void setListeners() {
        // Replaces the plain client set in initViews; it only stops the refresh spinner when a
        // page finishes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                // Reload refetches whatever page the WebView holds; it does not call
                // loadPriceList, so the price list address is not requested again.
                webView.reload();
            }
        });
    }

    private void initViews() {
        webView = findViewById(R.id.webView);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout_main);
        // onPageFinished clears this spinner, and so does a failed price list request.
        swipeRefreshLayout.setRefreshing(true);

        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().getTextZoom();
        webView.getSettings().supportZoom();
    }

    private void loadPriceList() {
        progressDialog.show();
        // The service is built on each call from ApiClient's client; the language string chosen in
        // onCreate is the request's only argument.
        apiService = ApiClient.getApiService(ApiClient.getClient(PdfViewActivity.this));
        apiService.getPriceList(language).enqueue(new Callback<PriceResponse>() {
            @Override
            public void onResponse(Call<PriceResponse> call, Response<PriceResponse> response) {
                // Dismissed first so the dialog closes whatever the response holds.
                progressDialog.dismiss();

                // Only a present body with status 1 loads the PDF; other responses, including HTTP
                // errors where Retrofit gives a null body, just close the dialog.
                if (response.body() != null && response.body().getStatus() == 1) {
                    String googleDocsUrl = "https://docs.google.com/gview?url=";
                    String pdfUrl = response.body().getPriceList();
                    // The returned address goes unencoded into the viewer's url parameter.
                    webView.loadUrl(googleDocsUrl + pdfUrl + "&overridemobile=true");
                }


            }

            @Override
            public void onFailure(Call<PriceResponse> call, Throwable t) {
                progressDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(PdfViewActivity.this, R.string.try_again, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back steps through WebView history first and closes the screen only when none is left;
        // onKeyDown below treats the key the same way.
        if (webView.canGoBack()) {
            webView.goBack();
        } else
            finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showNoInternetDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(PdfViewActivity.this);
        builder.setTitle("Oops...");
        builder.setMessage("Please connect to internet......!");
        // Okay closes the dialog and opens the system Wi-Fi settings screen, leaving this activity
        // underneath.
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }
}
