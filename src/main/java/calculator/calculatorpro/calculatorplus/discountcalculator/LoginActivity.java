/*
 * Collects a mobile number, checks it locally, then posts it to the backend's login call. A true
 * status moves on to OtpActivity, with the number as the "mobile" extra. A false status shows the
 * server's message in a Snackbar. The register link opens RegisterActivity. A stored "UserId"
 * preference, which OtpActivity writes, makes this screen skip itself and go on at once.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import calculator.calculatorpro.calculatorplus.discountcalculator.api.ApiClient;
import calculator.calculatorpro.calculatorplus.discountcalculator.api.ApiService;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.StatusMessageResponse;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.AppUtils;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.NetworkUtils;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the backend to send a one-time code to a registered mobile number, then opens OtpActivity.
 * A user who is logged in already goes straight on.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    TextInputEditText mobileInput;
    TextView loginButton, registerButton;
    ProgressDialog progressDialog;
    ApiService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // logged in earlier
        if (getSharedPreferences(AppUtils.prefName, MODE_PRIVATE).contains("UserId")) {
            startActivity(new Intent(this, SelectcountryActivity.class));
            // finish() does not return from onCreate, so the view setup below still runs before
            // this activity closes.
            finish();
        }
        mobileInput = findViewById(R.id.et_mobile_number);
        loginButton = findViewById(R.id.tv_login);
        registerButton = findViewById(R.id.tv_register);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                // The keyboard is hidden first, whatever the validation outcome.
                AppUtils.hideKeyboard(this, loginButton);
                if (mobileInput.getText().toString().isEmpty()) {
                    Snackbar.make(mobileInput, getResources().getString(R.string.enter_mobile_number), Snackbar.LENGTH_LONG).show();
                } else if (mobileInput.getText().toString().length() < 10) {
                    Snackbar.make(mobileInput, getResources().getString(R.string.enter_valid_mobile_number), Snackbar.LENGTH_LONG).show();
                } else if (NetworkUtils.isNetworkAvailable(this)) {
                    login();
                } else {
                    showNoInternetDialog();
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    private void login() {
        progressDialog.show();
        apiService = ApiClient.getApiService(ApiClient.getClient(this));
        // enqueue returns at once; the callback runs later on the main thread, where it may touch
        // the field and dialog, as ApiClient arranges.
        apiService.login(mobileInput.getText().toString()).enqueue(new Callback<StatusMessageResponse>() {
            @Override
            public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
                progressDialog.dismiss();
                // getStatus() is a boolean for this reply, unlike the integer status of the list
                // replies. A null body, from an HTTP error, shows no message at all.
                if (response.body() != null && response.body().getStatus()) {
                    Intent intent = new Intent(LoginActivity.this, OtpActivity.class);
                    intent.putExtra("mobile", mobileInput.getText().toString());
                    // This activity stays on the back stack, so back from OtpActivity returns here
                    // until a code is verified.
                    startActivity(intent);
                } else if (response.body() != null) {
                    Snackbar.make(mobileInput, response.body().getMessage(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
                // A transport failure only closes the wait dialog; no message appears, and the
                // user may tap login again.
                progressDialog.dismiss();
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
                // Nothing is retried on return; the next tap on login checks the network again.
                startActivity(intent);
            }
        });
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }
}
