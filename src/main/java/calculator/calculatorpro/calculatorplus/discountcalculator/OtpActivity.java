/*
 * Takes the number LoginActivity passed, shows it, and on tap posts it with the typed code to the
 * verify call. A true status writes the preferences that LoginActivity and BillListActivity read,
 * then restarts the task at SelectcountryActivity. A false status shows the server's message.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import calculator.calculatorpro.calculatorplus.discountcalculator.api.ApiClient;
import calculator.calculatorpro.calculatorplus.discountcalculator.api.ApiService;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.RegisterListResponse;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.AppUtils;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.NetworkUtils;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Verifies the one-time code sent to the "mobile" extra. On success it stores "Number" and
 * "UserId", which logout removes again, and leaves the login screens for SelectcountryActivity.
 */
public class OtpActivity extends AppCompatActivity implements View.OnClickListener {

    TextInputEditText otpInput;
    TextView mobileText, verifyButton;
    String mobile;
    SharedPreferences prefs;
    ProgressDialog progressDialog;
    ApiService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        prefs = getSharedPreferences(AppUtils.prefName, MODE_PRIVATE);
        // Null when the activity is started without the "mobile" extra; verifyOtp then sends that
        // null as the number.
        mobile = getIntent().getStringExtra("mobile");
        otpInput = findViewById(R.id.et_otp);
        mobileText = findViewById(R.id.tv_mobile);
        verifyButton = findViewById(R.id.tv_verify);
        mobileText.setText(mobile);
        verifyButton.setOnClickListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_verify) {
            AppUtils.hideKeyboard(this, verifyButton);
            // Only emptiness is checked here; the code's length and digits are left to the server.
            if (otpInput.getText().toString().isEmpty()) {
                Snackbar.make(otpInput, getResources().getString(R.string.enter_otp), Snackbar.LENGTH_LONG).show();
            } else if (NetworkUtils.isNetworkAvailable(this)) {
                verifyOtp();
            } else {
                showNoInternetDialog();
            }
        }
    }

    private void verifyOtp() {
        progressDialog.show();
        apiService = ApiClient.getApiService(ApiClient.getClient(this));
        apiService.verifyOtp(mobile, otpInput.getText().toString()).enqueue(new Callback<RegisterListResponse>() {
            @Override
            public void onResponse(Call<RegisterListResponse> call, Response<RegisterListResponse> response) {
                progressDialog.dismiss();
                // A boolean status for this reply; a null body, from an HTTP error, shows nothing.
                if (response.body() != null && response.body().getStatus()) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("Number", mobile);
                    // The first data record's register id becomes "UserId", so a success reply
                    // must carry at least one record or get(0) throws. BillListActivity later
                    // sends this id as user_id.
                    editor.putString("UserId", response.body().getData().get(0).getRegisterId());
                    // apply() writes to disk in the background but updates the in-memory
                    // preferences at once, so the next screen already sees "UserId".
                    editor.apply();
                    // Back from here leaves the app rather than returning to the login screens.
                    Intent intent = new Intent(OtpActivity.this, SelectcountryActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else if (response.body() != null) {
                    Snackbar.make(otpInput, response.body().getMessage(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<RegisterListResponse> call, Throwable t) {
                // A transport failure only closes the dialog; the typed code stays for another
                // try.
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
                // Nothing is retried on return; tapping verify checks the network again.
                startActivity(intent);
            }
        });
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }
}
