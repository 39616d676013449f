/*
 * Shows a bill for the products whose count is above zero, lets the user enter a percentage
 * discount, and posts the bill to the server. onCreate reads the customer name and product list
 * from the "BUNDLE" extra and keeps the chosen products. It sums their subtotal into the subtotal
 * field and sets up a watcher that recomputes the discounted total shown on screen. The save
 * button calls saveBill, which builds the JSON body from selectedProducts, the two amount labels
 * and billDate; postBill then sends it and opens the bill list on success. subtotal, billDate and
 * progressDialog must all be set by onCreate before any save.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calculator.calculatorpro.calculatorplus.discountcalculator.utils.AppUtils;
import calculator.calculatorpro.calculatorplus.discountcalculator.billlist.ProductListAdapter;
import calculator.calculatorpro.calculatorplus.discountcalculator.api.ApiClient;
import calculator.calculatorpro.calculatorplus.discountcalculator.api.ApiService;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.Product;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.StatusMessageReply;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveProductListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Full list from the caller; onCreate replaces it with the deserialized list.
     */
    ArrayList<Product> products = new ArrayList<>();
    ProductListAdapter productAdapter;
    /**
     * Products with a count above zero, in their original order; this list is both displayed and
     * sent in the bill.
     */
    ArrayList<Product> selectedProducts = new ArrayList<>();
    TextView amountText, totalAmountText, saveButton, nameText, dateText;
    EditText discountInput;
    String userName;
    ApiService apiService;
    ProgressDialog progressDialog;
    SharedPreferences prefs;
    RecyclerView productRecycler;

    /**
     * Shows the progress dialog, which cannot be cancelled and so blocks further taps, then posts
     * billData asynchronously. Retrofit runs these callbacks on the main thread, so the views can
     * be touched inside them.
     */
    private void postBill(String billData) {
        progressDialog.show();
        apiService = ApiClient.getApiService(ApiClient.getClient(this));
        Call<StatusMessageReply> call = apiService.postBill(billData);
        call.enqueue(new Callback<StatusMessageReply>() {
            @Override
            public void onResponse(Call<StatusMessageReply> call, Response<StatusMessageReply> response) {
                progressDialog.dismiss();
                // Only a reply body with a true status counts as saved: its message is shown, the
                // bill list opens and this screen closes. A false status shows the server message
                // and keeps the screen. A null body only closes the dialog.
                if (response.body() != null && response.body().getStatus()) {
                    Snackbar.make(discountInput, response.body().getMessage(), Snackbar.LENGTH_LONG).show();
                    Intent intent = new Intent(SaveProductListActivity.this, BillListActivity.class);
                    startActivity(intent);
                    finish();
                } else if (response.body() != null) {
                    Snackbar.make(discountInput, response.body().getMessage(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<StatusMessageReply> call, Throwable t) {
                // The screen stays as it was, so the user can save again.
                progressDialog.dismiss();
                Toast.makeText(SaveProductListActivity.this, R.string.try_again, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the bill JSON and hands it to postBill. The result has the keys "user_name",
     * "user_id", "discount", "grand_totla", "discount_total", "date" and "product_add".
     * "product_add" holds one object per product, with the keys "product_name", "price",
     * "quntitiy" and "total".
     */
    private void saveBill() {
        // An empty discount field, or a lone ".", is sent as "0", which becomes "0%" below.
        String discount = discountInput.getText().toString().isEmpty() || discountInput.getText().toString().equals(".") ? "0" : discountInput.getText().toString();
        // A discount above 100 is refused, as the discount field's watcher does.
        if (Double.valueOf(discount) > 100) {
            Toast.makeText(this, "Please Enter Valid Discount Amount.", Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject billObject = null;
        try {
            billObject = new JSONObject();
            JSONArray billArray = new JSONArray();

            for (int i = 0; i < selectedProducts.size(); i++) {
                // selectedProducts already holds only items with a count above zero; this check
                // applies the same rule to the rows that are sent.
                if (selectedProducts.get(i).getNumber() > 0) {
                    JSONObject object = new JSONObject();
                    // product name in the language the user picked
                    object.put("product_name", prefs.getString("SelectedLanguage", "").equalsIgnoreCase("Gujarati") ? selectedProducts.get(i).getProductNameGujarati()
                            : prefs.getString("SelectedLanguage", "").equalsIgnoreCase("Hindi") ? selectedProducts.get(i).getProductNameHindi()
                            : selectedProducts.get(i).getProductName());
                    object.put("price", selectedProducts.get(i).getPrice());
                    object.put("quntitiy", selectedProducts.get(i).getNumber());
                    // The price is parsed as a decimal. For example, price "45" with quantity 3 gives
                    // a total of 135, and "12.5" with 3 gives 37.5.
                    object.put("total", selectedProducts.get(i).getNumber() * Double.valueOf(selectedProducts.get(i).getPrice()));
                    billArray.put(object);
                }
            }
            billObject.put("user_name", userName);
            billObject.put("user_id", prefs.getString("UserId", ""));
            billObject.put("discount", discount + "%");
            // Both amounts are sent as the labels show them, already rounded by DecimalFormat, so
            // they match the screen. "grand_totla" gets the undiscounted subtotal and
            // "discount_total" gets the total after the discount.
            billObject.put("grand_totla", amountText.getText().toString());
            billObject.put("discount_total", totalAmountText.getText().toString());
            // billDate is set at the end of onCreate as two-digit month and day and a four-digit
            // year, separated by slashes.
            billObject.put("date", billDate);
            billObject.put("product_add", billArray);

            System.out.print(billObject);
            Log.v("JsonObject", billObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        postBill(billObject.toString());
    }

    /**
     * Values for the running total. subtotal is summed once in onCreate and read later by the
     * discount watcher.
     */
    Double price = 0.0;
    Double quantity = 0.0;
    Double subtotal = 0.0;
    Double discountedTotal = 0.0;

    @Override
    public void onClick(View view) {
        // Only the save button is registered with this listener. Tapping it hides the keyboard and
        // then starts the save.
        switch (view.getId()) {
            case R.id.tv_save:
                AppUtils.hideKeyboard(this, saveButton);
                saveBill();
                break;
        }
    }

    String billDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_product_list);
        prefs = getSharedPreferences(AppUtils.prefName, MODE_PRIVATE);
        // The caller must supply a "BUNDLE" extra holding a "name" string and a Serializable
        // "arraylist" of Product.
        Bundle args = getIntent().getBundleExtra("BUNDLE");
        userName = args.getString("name");
        products = (ArrayList<Product>) args.getSerializable("arraylist");

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        productRecycler = findViewById(R.id.rl_list);
        amountText = findViewById(R.id.tv_amount);
        totalAmountText = findViewById(R.id.tv_total_amount);
        saveButton = findViewById(R.id.tv_save);
        nameText = findViewById(R.id.tv_name);
        dateText = findViewById(R.id.tv_date);
        nameText.setText(userName);
        discountInput = findViewById(R.id.et_discount);
        saveButton.setOnClickListener(this);

        // Keeps only products with a count above zero, in list order.
        if (products.size() > 0) {
            for (int i = 0; i < products.size(); i++) {
                if (products.get(i).getNumber() > 0) {
                    selectedProducts.add(products.get(i));
                }
            }
        }

        // With no chosen product, no adapter is set and the amount labels keep their layout text.
        if (selectedProducts.size() > 0) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            productRecycler.setLayoutManager(mLayoutManager);
            productRecycler.setHasFixedSize(true);
            productAdapter = new ProductListAdapter(this, selectedProducts);
            productRecycler.setAdapter(productAdapter);
        }

        // Sums price times count. For example, "45" × 3 and "12.5" × 2 give 135 + 25 = 160.
        if (selectedProducts.size() > 0) {
            for (int i = 0; i < selectedProducts.size(); i++) {
                price = Double.valueOf(selectedProducts.get(i).getPrice());
                quantity = Double.valueOf(selectedProducts.get(i).getNumber());
                subtotal = subtotal + (price * quantity);
            }

            // The "##.##" pattern keeps at most two decimals and drops trailing zeros: 160.0 shows
            // as "160" and 33.456 as "33.46".
            amountText.setText(new DecimalFormat("##.##").format(subtotal));
            if (discountInput.getText().toString().length() == 0) {
                totalAmountText.setText(new DecimalFormat("##.##").format(subtotal));
            } else {
                String discount = discountInput.getText().toString();
                double discountAmount = Double.valueOf(discount);
                // The discount is a percentage of the subtotal: a subtotal of 160 with 15 gives
                // 160 / 100 × 15 = 24 off, so the total is 136.
                discountAmount = subtotal / 100 * discountAmount;
                discountedTotal = subtotal - discountAmount;
                totalAmountText.setText(new DecimalFormat("##.##").format(discountedTotal));
            }
        }
        discountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field, or a lone ".", shows a toast and resets the total to the
                // undiscounted subtotal.
                if (discountInput.getText().toString().length() == 0 || discountInput.getText().toString().equals(".")) {
                    Toast.makeText(SaveProductListActivity.this, "Please Enter Valid Discount Amount.", Toast.LENGTH_LONG).show();
                    totalAmountText.setText(new DecimalFormat("##.##").format(subtotal));
                } else {
                    // Above 100 only a toast appears; the total keeps the value last shown.
                    if (Double.valueOf(discountInput.getText().toString()) > 100) {
                        Toast.makeText(SaveProductListActivity.this, "Please Enter Valid Discount Amount.", Toast.LENGTH_LONG).show();
                    } else {
                        // The discount field is non-empty by this point, since the empty case is
                        // handled above, so the total is recomputed only when the amount label has
                        // text.
                        if (amountText.getText().toString().length() == 0 || discountInput.getText().toString().length() == 0) {
                            if (!(amountText.getText().toString().length() == 0) && discountInput.getText().toString().length() == 0) {
                                totalAmountText.setText(new DecimalFormat("##.##").format(subtotal));
                            }
                        } else {
                            String discount = discountInput.getText().toString();
                            double discountAmount = Double.valueOf(discount);
                            discountAmount = subtotal / 100 * discountAmount;
                            discountedTotal = subtotal - discountAmount;
                            totalAmountText.setText(new DecimalFormat("##.##").format(discountedTotal));
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // billDate and dateText get the same string; billDate is the value saveBill sends.
        Calendar c = Calendar.getInstance();
        Date todaysDate = c.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        billDate = dateFormat.format(todaysDate);
        dateText.setText(dateFormat.format(todaysDate));
        // Created here and used by postBill. setCancelable(false) keeps it up until one of the
        // callbacks dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
    }
}
