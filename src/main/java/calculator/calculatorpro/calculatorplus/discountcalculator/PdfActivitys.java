/*
 * Shows a server-hosted invoice PDF in a WebView through the Google Docs viewer and lets the user
 * download it. The address is ApiClient.getPdfUrl plus the invoice_id extra, and onPageFinished
 * and swipe-to-refresh drive the loading spinner. The download icon is hidden whenever
 * AppUtils.isPdfDownloaded reports the file named by the fileName extra, checked at startup, after
 * each page load, on click, and when a local broadcast with action "download_share" arrives.
 * onCreate reads the extras before initViews because the URL and that check use them.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import calculator.calculatorpro.calculatorplus.discountcalculator.api.ApiClient;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.AppUtils;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.FileDownloader;

public class PdfActivitys extends AppCompatActivity implements View.OnClickListener {

    WebView webView;
    private SwipeRefreshLayout swipeRefreshLayout;
    String invoiceId;
    String fileName;
    ImageView ivDownload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);

        if (getIntent() != null) {
            invoiceId = getIntent().getStringExtra("invoice_id");
            fileName = getIntent().getStringExtra("fileName");
        }
        initViews();
        setListeners();
        registerDownloadReceiver();

    }

    private void setListeners() {
        // Replaces the plain client set in initViews; loadUrl there only starts an asynchronous
        // load, so the page-finished callback reaches this client.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefreshLayout.setRefreshing(false);

                // The download button is only offered while the PDF is not stored locally
                if (AppUtils.isPdfDownloaded(PdfActivitys.this, fileName))
                    ivDownload.setVisibility(View.GONE);
                else
                    ivDownload.setVisibility(View.VISIBLE);

            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                // The reload ends in onPageFinished, which stops the spinner and rechecks the
                // download icon.
                webView.reload();
            }
        });
    }

    private void initViews() {
        webView = findViewById(R.id.webView);
        ivDownload = findViewById(R.id.iv_dowload);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout_main);
        // The spinner shows from the start until the first onPageFinished.
        swipeRefreshLayout.setRefreshing(true);

        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().getTextZoom();
        webView.getSettings().supportZoom();

        // The PDF address is appended unencoded as the viewer's url parameter, with
        // overridemobile=true added as a further query parameter.
        String googleDocsUrl = "https://docs.google.com/gview?url=";
        String pdfUrl = ApiClient.getPdfUrl(this) + invoiceId;
        webView.loadUrl(googleDocsUrl + pdfUrl + "&overridemobile=true");

        ivDownload.setOnClickListener(this);
        if (AppUtils.isPdfDownloaded(this, fileName))
            ivDownload.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back steps through WebView history first and closes the screen only when none is left;
        // onKeyDown below handles the same key the same way.
        if (webView.canGoBack()) {
            webView.goBack();
        } else
            finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_dowload) {
            downloadPdf();

        }
    }


    private void downloadPdf() {

        // A download starts only when the file is not already stored; otherwise the icon is just
        // hidden.
        if (AppUtils.isPdfDownloaded(this, fileName)) {
            ivDownload.setVisibility(View.GONE);

        } else {

            // The last argument is the action string registerDownloadReceiver filters on; keep the
            // two equal, since downloadReceiver reacts only to that action.
            new FileDownloader(PdfActivitys.this, fileName, ApiClient.getPdfUrl(this) + invoiceId, "download_share");
        }
    }

    /**
     * Hides the download icon on any matching broadcast; the Intent contents are ignored.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ivDownload.setVisibility(View.GONE);
        }
    };

    void registerDownloadReceiver() {
        IntentFilter intentFilter = new IntentFilter("download_share");
        LocalBroadcastManager.getInstance(PdfActivitys.this).registerReceiver(downloadReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps the receiver, which touches ivDownload, from
        // firing for a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
