/*
 * Runs the registration form: name, mobile number, state and city, submitted to the server, with
 * OtpActivity opened for the mobile number when the server accepts it. onCreate starts the state
 * fetch and sets up an empty city spinner. Choosing a state resolves stateId, resets the city
 * selection and fetches that state's cities. Choosing a city resolves cityId. stateId and cityId
 * are shared fields where 0 means not chosen, and the register click checks them before
 * submitRegistration sends them. Each network call shows the shared non-cancelable progress dialog
 * and dismisses it in both callbacks.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import calculator.calculatorpro.calculatorplus.discountcalculator.api.ApiClient;
import calculator.calculatorpro.calculatorplus.discountcalculator.api.ApiService;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.AppUtils;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.NetworkUtils;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.City;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.CityListResponse;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.State;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.StateListResponse;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.StatusMessageReply;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import hintspinner.HintAdapter;
import hintspinner.HintSpinner;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    TextInputEditText nameInput, mobileInput;
    TextView registerButton;
    Spinner stateSpinner, citySpinner;
    /**
     * states and cities hold the server objects, and stateNames and cityNames the strings shown in
     * the spinners. A selected string is turned back into an id by matching names against the
     * object lists.
     */
    ArrayList<State> states = new ArrayList<>();
    ArrayList<City> cities = new ArrayList<>();
    ArrayList<String> stateNames = new ArrayList<>();
    ArrayList<String> cityNames = new ArrayList<>();
    /**
     * 0 means nothing selected; onClick refuses to submit while either id is 0.
     */
    int stateId = 0, cityId = 0;

    ProgressDialog progressDialog;

    ApiService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        nameInput = findViewById(R.id.et_name);
        mobileInput = findViewById(R.id.et_mobile_number);
        stateSpinner = findViewById(R.id.sp_state);
        citySpinner = findViewById(R.id.sp_city);
        registerButton = findViewById(R.id.tv_register);
        registerButton.setOnClickListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        if (NetworkUtils.isNetworkAvailable(this)) {
            // Shown here because fetchStates does not show it itself, unlike fetchCities and
            // submitRegistration.
            progressDialog.show();
            fetchStates();
        } else {
            showNoInternetDialog();
        }

        // Runs even without network, so the city spinner shows its hint before any state is
        // chosen.
        setupCityPicker();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register:
                AppUtils.hideKeyboard(this, registerButton);
                // Checks run in order and only the first failure is reported. The mobile number
                // needs at least 10 characters, so "98765" is rejected and any longer string
                // passes. The state and city messages are anchored to the mobile field.
                if (nameInput.getText().toString().isEmpty()) {
                    Snackbar.make(nameInput, getResources().getString(R.string.enter_name), Snackbar.LENGTH_LONG).show();
                } else if (mobileInput.getText().toString().isEmpty() || mobileInput.getText().toString().length() < 10) {
                    Snackbar.make(mobileInput, getResources().getString(R.string.enter_mobile_number), Snackbar.LENGTH_LONG).show();
                } else if (stateId == 0) {
                    Snackbar.make(mobileInput, getResources().getString(R.string.Please_select_state), Snackbar.LENGTH_LONG).show();
                } else if (cityId == 0) {
                    Snackbar.make(mobileInput, getResources().getString(R.string.Please_select_city), Snackbar.LENGTH_LONG).show();
                } else {
                    // Network is checked again at submit time, because it may have dropped since
                    // onCreate.
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        submitRegistration();
                    } else {
                        showNoInternetDialog();
                    }
                }
                break;
        }
    }

    private void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Oops...");
        builder.setMessage("Please connect to internet......!");
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }

    private void setupCityPicker() {
        // A single empty entry fills the spinner before any state is chosen. cities is empty then,
        // so picking it matches nothing and cityId stays 0.
        cityNames.add("");
        HintSpinner<String> cityPicker = new HintSpinner<>(citySpinner, new HintAdapter<String>(this, "Please Select City", cityNames), new HintSpinner.Callback<String>() {
            @Override
            public void onItemSelected(int position, final String cityItem) {
                // Names match case-insensitively. If several match, the last one's id wins.
                // Integer.parseInt throws NumberFormatException for an id that is not a plain
                // integer.
                for (int i = 0; i < cities.size(); i++) {
                    if (cityItem.equalsIgnoreCase(cities.get(i).getCityName())) {
                        cityId = Integer.parseInt(cities.get(i).getId());
                    }
                }
            }
        });
        cityPicker.init();
    }

    private void fetchStates() {
        apiService = ApiClient.getApiService(ApiClient.getClient(this));
        apiService.getState().enqueue(new Callback<StateListResponse>() {
            @Override
            public void onFailure(Call<StateListResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(RegisterActivity.this, R.string.try_again, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<StateListResponse> call, Response<StateListResponse> response) {
                progressDialog.dismiss();
                // Only isSuccessful is checked. The states are appended and the spinner is built
                // once per successful call.
                if (response.isSuccessful()) {
                    states.addAll(response.body().getStateList());
                    populateStates(states);
                }
            }
        });
    }

    private void populateStates(final ArrayList<State> stateList) {
        // stateNames is appended to without being cleared, which is fine because fetchStates runs
        // only once, from onCreate.
        for (int i = 0; i < stateList.size(); i++) {
            stateNames.add(stateList.get(i).getName());
        }
        HintSpinner<String> statePicker = new HintSpinner<>(stateSpinner, new HintAdapter<String>(this, "Please Select State", stateNames), new HintSpinner.Callback<String>() {
            @Override
            public void onItemSelected(int position, String stateItem) {
                AppUtils.hideKeyboard(RegisterActivity.this, stateSpinner);
                // If no name matches, stateId keeps its previous value, and that value is what
                // fetchCities receives below.
                for (int i = 0; i < stateList.size(); i++) {
                    if (stateItem.equalsIgnoreCase(stateList.get(i).getName())) {
                        stateId = Integer.parseInt(stateList.get(i).getId());
                    }
                }
                Log.e("tag", "stateId______" + stateId);
                fetchCities(stateId);
            }
        });
        statePicker.init();
    }

    private void fetchCities(int stateId) {
        // Cleared before the request so cities from a previously chosen state are not mixed in,
        // nor registered with the new state.
        if (cities != null) {
            cities.clear();
        }
        // Reset so a city chosen under the previous state cannot be submitted with the new one;
        // the user must pick again.
        cityId = 0;

        progressDialog.show();
        apiService = ApiClient.getApiService(ApiClient.getClient(this));
        apiService.getCity(stateId).enqueue(new Callback<CityListResponse>() {
            @Override
            public void onFailure(Call<CityListResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(RegisterActivity.this, R.string.try_again, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<CityListResponse> call, Response<CityListResponse> response) {
                progressDialog.dismiss();
                // The cleared cities list is refilled and handed to populateCities, so cityList in
                // the spinner callback is this same field.
                if (response.isSuccessful()) {
                    cities.addAll(response.body().getCityList());
                    populateCities(cities);
                }
            }
        });
    }

    private void populateCities(final ArrayList<City> cityList) {
        // Cleared because this runs again for every state chosen; a new HintSpinner is then built
        // over citySpinner with the fresh names.
        if (cityNames != null) {
            cityNames.clear();
        }
        for (int i = 0; i < cityList.size(); i++) {
            cityNames.add(cityList.get(i).getCityName());
        }
        HintSpinner<String> cityPicker = new HintSpinner<>(citySpinner, new HintAdapter<String>(this, "Please Select City", cityNames), new HintSpinner.Callback<String>() {
            @Override
            public void onItemSelected(int position, final String cityItem) {
                AppUtils.hideKeyboard(RegisterActivity.this, citySpinner);
                for (int i = 0; i < cityList.size(); i++) {
                    if (cityItem.equalsIgnoreCase(cityList.get(i).getCityName())) {
                        cityId = Integer.parseInt(cityList.get(i).getId());
                    }
                }
            }
        });
        cityPicker.init();
    }

    private void submitRegistration() {
        progressDialog.show();
        apiService = ApiClient.getApiService(ApiClient.getClient(this));
        // Sends the two resolved ids and the raw text of both fields; the mobile text is sent
        // exactly as typed.
        apiService.register(stateId, cityId, nameInput.getText().toString(), mobileInput.getText().toString()).enqueue(new Callback<StatusMessageReply>() {
            @Override
            public void onFailure(Call<StatusMessageReply> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(RegisterActivity.this, R.string.try_again, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<StatusMessageReply> call, Response<StatusMessageReply> response) {
                progressDialog.dismiss();
                // An accepted status shows the server message and opens OtpActivity with the
                // number under "mobile". This screen is not finished, so Back returns to the
                // filled form.
                if (response.body() != null && response.body().getStatus()) {
                    Snackbar.make(mobileInput, response.body().getMessage(), Snackbar.LENGTH_LONG).show();
                    Intent intent = new Intent(RegisterActivity.this, OtpActivity.class);
                    intent.putExtra("mobile", mobileInput.getText().toString());
                    startActivity(intent);
                } else if (response.body() != null) {
                    Snackbar.make(mobileInput, response.body().getMessage(), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }
}
