/*
 * Asks once for a country and stores a code string under "SelectedCountry", then opens
 * MainActivity. For the USA, Australia and Canada a regional or language option is chosen as well.
 * India is saved at once; each of the other three rows opens a dialog whose options save their own
 * code. When a code is already stored, onCreate moves straight on to MainActivity.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import calculator.calculatorpro.calculatorplus.discountcalculator.utils.AppUtils;

public class SelectcountryActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout indiaLayout, usaLayout, australiaLayout, canadaLayout;
    SharedPreferences prefs;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rv_ind:
                saveCountry("IND");
                goToMain();
                break;
            case R.id.rv_us:
                showUsaDialog();
                break;
            case R.id.rv_aus:
                showAustraliaDialog();
                break;
            case R.id.rv_can:
                showCanadaDialog();
                break;
        }
    }

    /**
     * Builds a new dialog on each tap. Because it cannot be cancelled, back presses and outside
     * taps do not close it. Each of its two options dismisses it, saves "USAENG" or "USASPN", and
     * leaves this screen.
     */
    private void showUsaDialog() {
        final Dialog dialog = new Dialog(this);
        // The title feature must be requested before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_usa);
        dialog.setCancelable(false);
        TextView englishText = dialog.findViewById(R.id.tv_usa_eng);
        TextView spanishText = dialog.findViewById(R.id.tv_usa_esp);
        englishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                saveCountry("USAENG");
                goToMain();
            }
        });
        spanishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                saveCountry("USASPN");
                goToMain();
            }
        });
        dialog.show();
    }

    /**
     * Same pattern as the USA dialog, with the codes "AUS" and "AUSSYD".
     */
    private void showAustraliaDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_aus);
        dialog.setCancelable(false);
        TextView australiaText = dialog.findViewById(R.id.tv_aus);
        TextView sydneyText = dialog.findViewById(R.id.tv_aus_syd);
        australiaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                saveCountry("AUS");
                goToMain();
            }
        });
        sydneyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                saveCountry("AUSSYD");
                goToMain();
            }
        });
        dialog.show();
    }

    /**
     * Same pattern with three options, saving "CANENG", "CANFRA" or "CANSPA".
     */
    private void showCanadaDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_can);
        dialog.setCancelable(false);
        TextView englishText = dialog.findViewById(R.id.tv_can_eng);
        TextView frenchText = dialog.findViewById(R.id.tv_can_fra);
        TextView spanishText = dialog.findViewById(R.id.tv_can_spa);
        englishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                saveCountry("CANENG");
                goToMain();
            }
        });
        frenchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                saveCountry("CANFRA");
                goToMain();
            }
        });
        spanishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                saveCountry("CANSPA");
                goToMain();
            }
        });
        dialog.show();
    }


    /**
     * Every choice path goes through here, so the code always lands under the "SelectedCountry"
     * key; apply() writes in the background.
     */
    private void saveCountry(String SelectedCountry) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("SelectedCountry", SelectedCountry);
        editor.apply();
    }

    /**
     * finish() removes this screen from the back stack, so pressing back from MainActivity does
     * not return here.
     */
    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        prefs = getSharedPreferences(AppUtils.prefName, MODE_PRIVATE);
        // country already chosen earlier
        if (prefs.contains("SelectedCountry")) {
            // onCreate keeps running after this call, so the layouts below still get their
            // listeners.
            goToMain();
        }
        indiaLayout = findViewById(R.id.rv_ind);
        usaLayout = findViewById(R.id.rv_us);
        australiaLayout = findViewById(R.id.rv_aus);
        canadaLayout = findViewById(R.id.rv_can);
        indiaLayout.setOnClickListener(this);
        usaLayout.setOnClickListener(this);
        australiaLayout.setOnClickListener(this);
        canadaLayout.setOnClickListener(this);
    }
}
