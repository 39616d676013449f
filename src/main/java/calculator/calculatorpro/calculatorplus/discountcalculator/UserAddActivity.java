/*
 * Form for adding a customer or, when started with the "update" extra set, editing one. onCreate
 * reads the mode and the Customer and binds the views; in update mode it fills in and locks every
 * field except the note. The save button checks the form in order, then checks the network, then
 * calls addCustomer or updateCustomer. On a true status both calls clear the form, send the
 * "UserList" local broadcast and close. gender is a field set either by the radio group listener
 * or, in update mode, from the stored customer.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import calculator.calculatorpro.calculatorplus.discountcalculator.utils.AppUtils;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.NetworkUtils;
import calculator.calculatorpro.calculatorplus.discountcalculator.api.ApiClient;
import calculator.calculatorpro.calculatorplus.discountcalculator.api.ApiService;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.Customer;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.StatusMessageReply;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserAddActivity extends AppCompatActivity implements View.OnClickListener {

    TextInputEditText nameInput, mobileInput, ageInput, noteInput;
    RadioButton maleButton, femaleButton;
    TextView saveButton, toolbarTitle;
    ImageView backButton;
    RadioGroup genderGroup;
    /**
     * In update mode this is "male" or "female" from the stored customer; otherwise it is the text
     * of the checked radio button. It stays null until a button is chosen.
     */
    String gender;
    ProgressDialog progressDialog;
    /**
     * Read from the "update" extra; false when the extra is absent.
     */
    boolean isUpdate;
    ApiService apiService;
    SharedPreferences prefs;
    /**
     * Set only in update mode; updateCustomer reads its id, name, age and mobile.
     */
    Customer customer;

    /**
     * Sends the typed name, age, mobile and note plus gender and the stored "UserId", which is
     * empty when none is stored. A reply with status false, or with no body, leaves the form as it
     * is without a message. A network failure shows the retry toast.
     */
    private void addCustomer() {
        progressDialog.show();
        apiService = ApiClient.getApiService(ApiClient.getClient(this));
        Call<StatusMessageReply> call = apiService.addCustomer(nameInput.getText().toString(), gender, ageInput.getText().toString(), mobileInput.getText().toString(), noteInput.getText().toString(), prefs.getString("UserId", ""));
        call.enqueue(new Callback<StatusMessageReply>() {
            @Override
            public void onResponse(Call<StatusMessageReply> call, Response<StatusMessageReply> response) {
                progressDialog.dismiss();
                StatusMessageReply statusMessageReply = response.body();
                if (statusMessageReply != null && statusMessageReply.getStatus()) {
                    nameInput.setText("");
                    ageInput.setText("");
                    mobileInput.setText("");
                    noteInput.setText("");
                    notifyUserList();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<StatusMessageReply> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(UserAddActivity.this, R.string.try_again, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateCustomer() {
        progressDialog.show();
        apiService = ApiClient.getApiService(ApiClient.getClient(this));
        // Name, age and mobile come from the stored customer rather than from the fields, which
        // are disabled in this mode; only the note is read from the screen.
        Call<StatusMessageReply> call = apiService.updateCustomer(customer.getCustomerId(), customer.getCustomerName(), gender, customer.getAge(), customer.getMobile(), noteInput.getText().toString(), prefs.getString("UserId", ""));
        call.enqueue(new Callback<StatusMessageReply>() {
            @Override
            public void onResponse(Call<StatusMessageReply> call, Response<StatusMessageReply> response) {
                progressDialog.dismiss();
                StatusMessageReply statusMessageReply = response.body();
                if (statusMessageReply != null && statusMessageReply.getStatus()) {
                    nameInput.setText("");
                    ageInput.setText("");
                    mobileInput.setText("");
                    noteInput.setText("");
                    notifyUserList();
                    finish();
                } else if (statusMessageReply != null) {
                    Toast.makeText(UserAddActivity.this, statusMessageReply.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<StatusMessageReply> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(UserAddActivity.this, R.string.try_again, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // local broadcast so the customer list reloads
    void notifyUserList() {
        // Any receiver registered with LocalBroadcastManager for the "UserList" action gets this
        // broadcast, which stays within the app's process.
        final Intent intent = new Intent("UserList");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                AppUtils.hideKeyboard(this, saveButton);
                // The first failing check wins, in this order: name empty, mobile empty, mobile
                // shorter than 10 characters, then age or gender. For example, a 9-digit mobile
                // shows the valid-number message anchored on the mobile field.
                String message = "";
                View viewSnack = null;
                if (nameInput.getText().toString().isEmpty()) {
                    viewSnack = nameInput;
                    message = getResources().getString(R.string.enter_name);
                } else if (mobileInput.getText().toString().isEmpty()) {
                    viewSnack = mobileInput;
                    message = getResources().getString(R.string.enter_mobile_number);
                } else if (mobileInput.getText().toString().length() < 10) {
                    viewSnack = mobileInput;
                    message = getResources().getString(R.string.enter_valid_mobile_number);
                } else if (ageInput.getText().toString().isEmpty() || gender == null || gender.isEmpty()) {
                    viewSnack = ageInput;
                    message = getResources().getString(R.string.enter_age);
                } else {
                    // The network is checked before either call; when there is none, the dialog
                    // appears and nothing is sent.
                    if (isUpdate) {
                        if (NetworkUtils.isNetworkAvailable(this)) {
                            updateCustomer();
                        } else {
                            showNoInternetDialog();
                        }
                    } else {
                        if (NetworkUtils.isNetworkAvailable(this)) {
                            addCustomer();
                        } else {
                            showNoInternetDialog();
                        }
                    }
                }
                // viewSnack stays null when every check passes, so no snackbar shows on the submit
                // path.
                if (viewSnack != null) {
                    Snackbar.make(viewSnack, message, Snackbar.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_back:
                AppUtils.hideKeyboard(this, backButton);
                finish();
                break;
        }
    }

    /**
     * "Okay" closes the dialog and opens the system Wi-Fi settings. The form is kept, so the user
     * can submit again after connecting.
     */
    private void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_add);
        prefs = getSharedPreferences(AppUtils.prefName, MODE_PRIVATE);
        if (getIntent() != null) {
            isUpdate = getIntent().getBooleanExtra("update", false);
            if (isUpdate) {
                customer = (Customer) getIntent().getSerializableExtra("Arraylistposition");
            }
        }
        nameInput = findViewById(R.id.et_name);
        mobileInput = findViewById(R.id.et_mobile);
        ageInput = findViewById(R.id.et_age);
        noteInput = findViewById(R.id.et_note);
        genderGroup = findViewById(R.id.rg_gender);
        maleButton = findViewById(R.id.rb_male);
        femaleButton = findViewById(R.id.rb_female);
        saveButton = findViewById(R.id.tv_submit);
        backButton = findViewById(R.id.iv_back);
        toolbarTitle = findViewById(R.id.tv_toolbar);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        if (isUpdate) {
            nameInput.setText(customer.getCustomerName());
            ageInput.setText(customer.getAge());
            mobileInput.setText(customer.getMobile());
            noteInput.setText(customer.getNote());
            // Any stored gender other than "male" is shown as female.
            if (customer.getGender().equals("male")) {
                gender = "male";
                maleButton.setChecked(true);
            } else {
                gender = "female";
                femaleButton.setChecked(true);
            }
            // In update mode only the note stays editable. The gender buttons are disabled as
            // well, so gender keeps its stored value.
            nameInput.setEnabled(false);
            mobileInput.setEnabled(false);
            ageInput.setEnabled(false);
            genderGroup.setEnabled(false);
            maleButton.setEnabled(false);
            femaleButton.setEnabled(false);
            saveButton.setText(getResources().getString(R.string.update));
            toolbarTitle.setText(getResources().getString(R.string.update_customer));
        }
        // The listener is registered after the update preset, so the setChecked calls above do not
        // fire it.
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = findViewById(checkedId);
                // Stores the button's label text, which addCustomer then sends as the gender.
                gender = radioButton.getText().toString();
            }
        });
    }

}
