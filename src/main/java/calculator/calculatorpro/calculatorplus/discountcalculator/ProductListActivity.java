/*
 * Loads a product list from the server into a RecyclerView, lets the user filter it by name,
 * toggle between the customer and distributor buttons, pick a stored language, and then pass the
 * shown products with an entered name to SaveProductListActivity. onCreate wires the views and
 * listeners, then either calls fetchProducts or, with no network, shows a dialog leading to Wi-Fi
 * settings. The fetch callback fills three shared lists: allProducts for restoring,
 * fetchedProducts plus productCount for searching, and displayedProducts, which the adapter
 * renders. Because the adapter holds displayedProducts itself, every filter, refresh and dialog
 * choice changes that list in place and then calls notifyDataSetChanged.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calculator.calculatorpro.calculatorplus.discountcalculator.api.ApiClient;
import calculator.calculatorpro.calculatorplus.discountcalculator.api.ApiService;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.AppUtils;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.NetworkUtils;
import calculator.calculatorpro.calculatorplus.discountcalculator.billlist.ProductCounterAdapter;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.Product;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.ProductListResponse;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the "SelectedLanguage" key, which the language dialog reads to preselect a button and
     * writes through saveLanguage.
     */
    SharedPreferences preferences;

    /**
     * Full server list; refreshList copies it back into displayedProducts when the search text is
     * empty or search is closed.
     */
    ArrayList<Product> allProducts = new ArrayList<>();
    /**
     * The exact list instance given to the adapter in onCreate, so it must be cleared and refilled
     * rather than reassigned, or the adapter would keep drawing the old list.
     */
    ArrayList<Product> displayedProducts = new ArrayList<>();
    RecyclerView recyclerView;
    ProductCounterAdapter adapter;
    ImageView ivBack, ivDone, ivSearch, ivClose, ivLang;
    EditText etFirstName, etSearchName;
    TextView tvStNo, tvCustomer, tvDistributor;

    /**
     * Search source: onResponse appends a copy of displayedProducts here, and onTextChanged scans
     * its first productCount entries.
     */
    ArrayList<Product> fetchedProducts = new ArrayList<>();
    /**
     * Overwritten with the field's text before every search, so its initial value is never used
     * for filtering.
     */
    String searchText = "a";
    /**
     * Stays 0 until a successful, non-empty response, so text typed before the data arrives
     * produces an empty list.
     */
    int productCount;
    /**
     * Set to "1" to "4" by the discount dialog and "0" by its cancel button; null until the dialog
     * is first used.
     */
    String discountType;

    ProgressDialog progressDialog;
    ApiService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);

        preferences = getSharedPreferences(AppUtils.prefName, MODE_PRIVATE);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        recyclerView = findViewById(R.id.rv_list);
        ivBack = findViewById(R.id.iv_back);
        ivDone = findViewById(R.id.iv_done);
        etFirstName = findViewById(R.id.et_first_name);
        etSearchName = findViewById(R.id.et_search_name);
        tvStNo = findViewById(R.id.tv_st_no);
        tvCustomer = findViewById(R.id.tv_customer);
        tvDistributor = findViewById(R.id.tv_distributor);
        ivSearch = findViewById(R.id.iv_search);
        ivClose = findViewById(R.id.iv_close);
        ivLang = findViewById(R.id.iv_lang);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter receives displayedProducts by reference; later changes to that list show up
        // after notifyDataSetChanged.
        adapter = new ProductCounterAdapter(this, displayedProducts);
        recyclerView.setAdapter(adapter);

        ivBack.setOnClickListener(this);
        ivDone.setOnClickListener(this);
        tvCustomer.setOnClickListener(this);
        tvDistributor.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivLang.setOnClickListener(this);

        // Runs before any fetch, so this logs a size of 0.
        Log.e("tag", "arraylist___size___" + fetchedProducts.size());

        etSearchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text filters the list; empty text, including the setText("") calls
                // in the search and close handlers, restores the full list through refreshList.
                if (s.toString().length() > 0) {
                    if (displayedProducts != null) {
                        displayedProducts.clear();
                    }
                    searchText = etSearchName.getText().toString();

                    // The match is a case-sensitive substring test: "App" keeps "Apple" and
                    // "Pineapple" but "app" keeps only "Pineapple". productCount equals
                    // fetchedProducts.size() after the single fetch, so the loop covers every
                    // fetched product.
                    for (int i = 0; i < productCount; i++) {
                        if (fetchedProducts.get(i).getProductName().contains(searchText)) {
                            displayedProducts.add(fetchedProducts.get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    refreshList();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Not cancelable, so the screen is blocked until either fetch callback dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        // The fetch is attempted once, only here; with no network the lists stay empty.
        if (NetworkUtils.isNetworkAvailable(this)) {
            fetchProducts();
        } else {
            showNoInternetDialog();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_done:
                AppUtils.hideKeyboard(this, ivDone);

                // An empty name blocks saving. Otherwise the current displayedProducts goes out,
                // so an active search sends only the filtered products. putSerializable needs
                // every Product to be Serializable. finish() removes this screen, so Back from the
                // next screen does not return here.
                if (etFirstName.getText().toString().isEmpty()) {
                    Snackbar.make(etFirstName, getResources().getString(R.string.enter_name), Snackbar.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(this, SaveProductListActivity.class);
                    Bundle args = new Bundle();
                    args.putString("name", etFirstName.getText().toString());
                    args.putSerializable("arraylist", displayedProducts);
                    intent.putExtra("BUNDLE", args);
                    startActivity(intent);
                    finish();
                }

                break;

            // Enters search mode: the name field is swapped for the search field. Clearing the
            // text triggers onTextChanged with empty text, which restores the full list.
            case R.id.iv_search:
                etSearchName.setText("");
                etFirstName.setVisibility(View.GONE);
                etSearchName.setVisibility(View.VISIBLE);
                ivSearch.setVisibility(View.GONE);
                ivClose.setVisibility(View.VISIBLE);
                break;

            // Leaves search mode. setText("") already refreshes through the watcher, and the
            // explicit refreshList rebuilds the same full list again.
            case R.id.iv_close:
                etSearchName.setText("");
                etFirstName.setVisibility(View.VISIBLE);
                etSearchName.setVisibility(View.GONE);
                ivSearch.setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.GONE);
                refreshList();
                break;

            case R.id.iv_lang:
                showLanguageDialog();
                break;

            // Restyles the buttons and redraws the rows; discountType keeps whatever value it had.
            case R.id.tv_customer:
                tvCustomer.setBackgroundResource(R.drawable.rc_green);
                tvCustomer.setTextColor(Color.WHITE);

                tvDistributor.setBackgroundResource(R.drawable.rc_white);
                tvDistributor.setTextColor(Color.BLACK);
                adapter.notifyDataSetChanged();
                break;

            // Highlights the distributor button before the dialog opens; the dialog's cancel
            // button puts the highlight back on customer.
            case R.id.tv_distributor:
                tvCustomer.setBackgroundResource(R.drawable.rc_white);
                tvCustomer.setTextColor(Color.BLACK);

                tvDistributor.setBackgroundResource(R.drawable.rc_green);
                tvDistributor.setTextColor(Color.WHITE);

                showDiscountDialog();
                break;

        }
    }

    // Lets the user pick a distributor discount level.
    private void showDiscountDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_item);
        // Not cancelable by Back or an outside tap, so only a discount option or cancel can close
        // it, and each of those sets discountType.
        dialog.setCancelable(false);

        TextView tvDiscount1 = dialog.findViewById(R.id.tv_discount1);
        TextView tvDiscount2 = dialog.findViewById(R.id.tv_discount2);
        TextView tvDiscount3 = dialog.findViewById(R.id.tv_discount3);
        TextView tvDiscount4 = dialog.findViewById(R.id.tv_discount4);
        TextView tvCancel = dialog.findViewById(R.id.tv_can);

        // Each of the four options stores its code, closes the dialog and redraws the rows so they
        // can reflect the new value.
        tvDiscount1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discountType = "1";
                dialog.dismiss();
                adapter.notifyDataSetChanged();
            }
        });

        tvDiscount2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discountType = "2";
                dialog.dismiss();
                adapter.notifyDataSetChanged();
            }
        });

        tvDiscount3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discountType = "3";
                dialog.dismiss();
                adapter.notifyDataSetChanged();
            }
        });

        tvDiscount4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discountType = "4";
                dialog.dismiss();
                adapter.notifyDataSetChanged();
            }
        });

        // Cancel restores the customer highlight and sets discountType to "0", undoing the
        // distributor selection made before the dialog opened.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                tvCustomer.setBackgroundResource(R.drawable.rc_green);
                tvCustomer.setTextColor(Color.WHITE);

                tvDistributor.setBackgroundResource(R.drawable.rc_white);
                tvDistributor.setTextColor(Color.BLACK);
                discountType = "0";
                adapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    private void showLanguageDialog() {
        // The dialog is shown before its views are looked up; findViewById on a Dialog needs its
        // content view, which setContentView has already set.
        final Dialog dialog = new Dialog(this, R.style.UploadDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);
        dialog.setCancelable(true);
        dialog.show();

        RadioButton rb_guj = dialog.findViewById(R.id.rb_guj);
        RadioButton rb_hindi = dialog.findViewById(R.id.rb_hindi);
        RadioButton rb_eng = dialog.findViewById(R.id.rb_eng);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);

        // A missing or unrecognised stored value, compared case-insensitively, falls back to
        // checking English.
        if (preferences.getString("SelectedLanguage", "").equalsIgnoreCase("Gujarati")) {
            rb_guj.setChecked(true);
        } else if (preferences.getString("SelectedLanguage", "").equalsIgnoreCase("Hindi")) {
            rb_hindi.setChecked(true);
        } else {
            rb_eng.setChecked(true);
        }

        // Each radio button saves as soon as it is tapped, so closing with cancel does not undo a
        // choice already made.
        rb_guj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                saveLanguage("Gujarati");


            }
        });

        rb_hindi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                saveLanguage("Hindi");

            }
        });

        rb_eng.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                saveLanguage("English");


            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });
        // OK only closes the dialog and redraws the rows; the language was already saved by the
        // radio click.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                adapter.notifyDataSetChanged();


            }
        });

    }

    private void saveLanguage(String language) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("SelectedLanguage", language);
        // apply() writes to disk in the background, but the new value is visible to the next
        // getString at once.
        editor.apply();
    }

    /**
     * Before the first successful fetch allProducts is empty, so this leaves the list empty.
     */
    private void refreshList() {
        if (displayedProducts != null) {
            displayedProducts.clear();
        }
        displayedProducts.addAll(allProducts);
        adapter.notifyDataSetChanged();

    }

    private void fetchProducts() {
        // Dismissed in both callbacks below, so the blocking dialog closes whether the call
        // succeeds or fails.
        progressDialog.show();
        apiService = ApiClient.getApiService(ApiClient.getClient(this));
        apiService.getProductList().enqueue(new Callback<ProductListResponse>() {
            @Override
            public void onFailure(Call<ProductListResponse> call, Throwable t) {
                // A failure leaves all lists empty and only logs and shows a toast; nothing
                // retries the request.
                Log.e("Tag", t.toString());
                progressDialog.dismiss();
                Toast.makeText(ProductListActivity.this, R.string.try_again, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<ProductListResponse> call, Response<ProductListResponse> response) {
                progressDialog.dismiss();
                // Only a status of 1 updates the lists; any other status, or an error with no body,
                // leaves them as they were.
                if (response.body() != null && response.body().getStatus() == 1) {
                    if (allProducts != null) {
                        allProducts.clear();
                    }
                    allProducts.addAll(response.body().getProductList());
                    // displayedProducts is appended to, not cleared, which gives a single copy
                    // because this callback runs once per screen. fetchedProducts is copied from
                    // it, and productCount is fixed here for the search loop.
                    if (allProducts.size() > 0) {
                        displayedProducts.addAll(allProducts);
                        adapter.notifyDataSetChanged();
                        fetchedProducts.addAll(displayedProducts);
                        productCount = fetchedProducts.size();
                    }
                }
            }
        });
    }

    /**
     * Okay opens the Wi-Fi settings screen. Returning from it does not start a fetch, because
     * fetchProducts is only called from onCreate.
     */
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
}
