/*
 * Asks once for the app language, stores it under "SelectedLanguage" in the shared preferences and
 * opens the login screen. When a language is already stored, onCreate goes straight to login.
 * SaveProductListActivity reads this value to pick which product name goes into a bill:
 * "Gujarati", "Hindi", or otherwise the default name.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import calculator.calculatorpro.calculatorplus.discountcalculator.utils.AppUtils;

public class SelectLanguageActivity extends AppCompatActivity implements View.OnClickListener {


    TextView gujaratiText, hindiText, englishText;
    SharedPreferences prefs;


    /**
     * apply() writes to disk in the background, but later reads from the same preferences see the
     * value at once.
     */
    private void saveLanguage(String SelectedLanguage) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("SelectedLanguage", SelectedLanguage);
        editor.apply();
    }

    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        String language;
        // Any other view id returns without saving or leaving the screen.
        switch (view.getId()) {
            case R.id.tv_gujarati:
                language = "Gujarati";
                break;
            case R.id.tv_hindi:
                language = "Hindi";
                break;
            case R.id.tv_english:
                language = "English";
                break;
            default:
                return;
        }
        saveLanguage(language);
        goToLogin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        prefs = getSharedPreferences(AppUtils.prefName, MODE_PRIVATE);
        // language already chosen earlier
        if (prefs.contains("SelectedLanguage")) {
            Intent intent = new Intent(SelectLanguageActivity.this, LoginActivity.class);
            startActivity(intent);
            // finish() does not end onCreate, so the views below are still bound.
            finish();
        }
        gujaratiText = findViewById(R.id.tv_gujarati);
        hindiText = findViewById(R.id.tv_hindi);
        englishText = findViewById(R.id.tv_english);
        gujaratiText.setOnClickListener(this);
        hindiText.setOnClickListener(this);
        englishText.setOnClickListener(this);
    }
}
