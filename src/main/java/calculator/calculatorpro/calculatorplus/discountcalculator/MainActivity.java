/*
 * Runs a discount calculator screen. Keypad taps build an arithmetic expression in expressionView,
 * and after each digit or deletion calculateDiscount evaluates it with exp4j and fills in the
 * struck-through original amount, the percentage label, the amount saved and the price after
 * discount. The percentage is held as text such as "25 %" in a disabled EditText. Only the two
 * seek bars and the min/max buttons write it, each change is saved to SharedPreferences under
 * "Discount", and a TextWatcher recomputes the result. onCreate must run before any handler,
 * because it creates prefs, the interstitial ad and every view reference the handlers read. Other
 * buttons open list screens when a network is available, a PDF language dialog, and a logout
 * confirmation.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import calculator.calculatorpro.calculatorplus.discountcalculator.utils.AppUtils;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.NetworkUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.warkiz.widget.Builder;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

import java.text.DecimalFormat;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Keys and output views are all TextViews. expressionView holds the typed expression,
     * totalAmountView the amount before discount, resultView the amount after it, saveAmountView
     * the saving and discountAmountView the percentage label.
     */
    TextView
            billButton, sevenButton, eightButton, nineButton, divisionButton, fourButton, fiveButton,
            sixButton, multiplyButton, oneButton, twoButton, threeButton, subtractButton, dotButton,
            zeroButton, doubleZeroButton, plusButton, clearButton, deleteButton, equalButton,
            expressionView, resultView, totalAmountView, discountAmountView, saveAmountView;
    /**
     * Holds the discount as "N %". It is disabled in onCreate, so the only writers are the seek
     * bars and the min/max buttons, and that fixed format is what calculateDiscount and onCreate
     * parse by stripping " %".
     */
    EditText discountInput;
    RelativeLayout keyboardLayout, rootLayout;
    LinearLayout productListLayout;
    SeekBar seekBar;
    Button minButton, maxButton;
    /**
     * Nothing in this class assigns it again, so every call that passes it evaluates the
     * expression text as typed.
     */
    String pendingOperator = "";
    /**
     * Assigned in onCreate. It stores the keys "Discount", "SelectedPdfLanguage", "UserId" and
     * "Number".
     */
    SharedPreferences prefs;
    /**
     * Created and first loaded in onCreate, reloaded by AdCloseListener after each close, and
     * shown only from the PDF dialog's OK button, when it reports loaded.
     */
    InterstitialAd interstitialAd;
    IndicatorSeekBar indicatorSeekBar;
    ImageView logoutButton, videoButton, pdfButton;
    /**
     * Converts density-independent pixels to device pixels with the display's density, for example
     * 10dp at density 2.0 gives 20px.
     */
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    /**
     * Evaluates the expression and shows the discount breakdown. When operator is one of + - * /,
     * the expression is cut at the last occurrence of that character, which callers pass only as
     * the trailing one, so a half-typed "12+3+" evaluates as "12+3". Any other value, including
     * the initial empty pendingOperator, evaluates the text as typed.
     */
    private void calculateDiscount(String operator) {
        String data;
        if (operator.equalsIgnoreCase("+")) {
            // lastIndexOf finds the trailing operator the caller saw, so "12+3+" is cut at index 4
            // to "12+3". Earlier operators of the same kind stay in the expression.
            data = expressionView.getText().toString().substring(0, expressionView.getText().toString().lastIndexOf(operator));
        } else if (operator.equalsIgnoreCase("-")) {
            data = expressionView.getText().toString().substring(0, expressionView.getText().toString().lastIndexOf(operator));
        } else if (operator.equalsIgnoreCase("*")) {
            data = expressionView.getText().toString().substring(0, expressionView.getText().toString().lastIndexOf(operator));
        } else if (operator.equalsIgnoreCase("/")) {
            data = expressionView.getText().toString().substring(0, expressionView.getText().toString().lastIndexOf(operator));
        } else {
            // No trailing operator to drop, so the whole expression, such as "200*2", is
            // evaluated.
            data = expressionView.getText().toString();
        }
        try {
            // An expression that can't be built or evaluated, such as "*2" or "1.2.3", or a
            // division by zero, leaves the result views as they were.
            Expression e = new ExpressionBuilder(data).build();
            double result = e.evaluate();
            // With no discount set the amount is treated as 0 % off, so the saving is 0 and the
            // discounted price equals the total.
            if (discountInput.getText().toString().length() == 0) {
                discountAmountView.setBackgroundColor(getResources().getColor(R.color.orange));
                discountAmountView.setText("0 % OFF");
                double discountValue = Double.parseDouble("0");
                // Percentage of the evaluated amount. With "0" the saving is 0, and for "150" the
                // total and result both show 150.
                Double calculatedAmount = result / 100 * discountValue;
                Double discountAmount = result - calculatedAmount;
                // "##.##" prints at most two decimals and drops trailing zeros, so 150.0 shows as
                // "150" and 33.333 as "33.33".
                totalAmountView.setText(new DecimalFormat("##.##").format(result));
                saveAmountView.setText("You Saved : " + new DecimalFormat("##.##").format(calculatedAmount));
                resultView.setText(new DecimalFormat("##.##").format(discountAmount));
            } else {
                // Strips the " %" suffix written by the seek bars, so "25 %" becomes 25.
                double discountValue = Double.parseDouble(discountInput.getText().toString().replace(" %", ""));
                discountAmountView.setBackgroundColor(getResources().getColor(R.color.orange));
                discountAmountView.setText(discountInput.getText().toString() + " OFF");
                // Worked example: expression "200" with "25 %" gives a saving of 200 / 100 * 25 =
                // 50 and a discounted price of 200 - 50 = 150.
                Double calculatedAmount = result / 100 * discountValue;
                Double discountAmount = result - calculatedAmount;
                totalAmountView.setText(new DecimalFormat("##.##").format(result));
                saveAmountView.setText("You Saved : " + new DecimalFormat("##.##").format(calculatedAmount));
                resultView.setText(new DecimalFormat("##.##").format(discountAmount));
            }
            // The OR keeps the view's other paint flags and adds strike-through, so the total
            // reads as the price before discount.
            totalAmountView.setPaintFlags(totalAmountView.getPaintFlags() |
                    Paint.STRIKE_THRU_TEXT_FLAG);
        } catch (ArithmeticException | IllegalArgumentException ex) {
        }

    }

    /**
     * Stores the chosen PDF language under "SelectedPdfLanguage", the key showLanguageDialog reads
     * to preselect a radio button.
     */
    private void saveLanguage(String language) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("SelectedPdfLanguage", language);
        editor.apply();
    }

    /**
     * Shows a custom dialog to pick the PDF language, then opens PdfViewActivity on OK.
     */
    private void showLanguageDialog() {
        final Dialog dialog = new Dialog(MainActivity.this, R.style.UploadDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);
        dialog.setCancelable(true);
        dialog.show();
        final RadioButton gujratiRadioButton = dialog.findViewById(R.id.rb_guj);
        RadioButton hindiRadioButton = dialog.findViewById(R.id.rb_hindi);
        RadioButton enRadioButton = dialog.findViewById(R.id.rb_eng);
        TextView titleView = dialog.findViewById(R.id.title);
        TextView cancelButton = dialog.findViewById(R.id.tv_cancel);
        TextView okButton = dialog.findViewById(R.id.tv_ok);
        titleView.setText("View Pdf In Different Language");
        // A stored value of "Gujarati" or "Hindi" preselects that button. Any other value,
        // including no stored value, preselects English.
        if (prefs.getString("SelectedPdfLanguage", "").equalsIgnoreCase("Gujarati")) {
            gujratiRadioButton.setChecked(true);
        } else if (prefs.getString("SelectedPdfLanguage", "").equalsIgnoreCase("Hindi")) {
            hindiRadioButton.setChecked(true);
        } else {
            enRadioButton.setChecked(true);
        }
        // Each radio button saves its language at the moment it is tapped, so Cancel closes the
        // dialog without undoing a choice already made.
        gujratiRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveLanguage("Gujarati");
            }
        });
        hindiRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveLanguage("Hindi");
            }
        });
        enRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveLanguage("English");
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The PDF screen starts first and the interstitial, if one has finished loading,
                // is shown over it. An ad that is not ready is skipped, not waited for.
                Intent intent = new Intent(MainActivity.this, PdfViewActivity.class);
                startActivity(intent);
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }

    /**
     * Recomputes the result whenever the discount text changes, which happens on every seek bar
     * move and min/max tap.
     */
    private void watchDiscountInput() {
        discountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Nothing is computed until both a discount and an expression exist, so moving a
                // seek bar on an empty keypad only updates the discount text.
                if (discountInput.getText().toString().length() == 0 ||
                        expressionView.getText().toString().length() == 0) {
                } else {
                    String lastChar = expressionView.getText().toString().substring(expressionView.
                            getText().toString().length() - 1);
                    // A trailing operator is passed on so that calculateDiscount evaluates the
                    // text before it. For "50*" it evaluates "50" instead of failing on the
                    // dangling operator.
                    if (lastChar.equalsIgnoreCase("+") || lastChar.equalsIgnoreCase("-") ||
                            lastChar.equalsIgnoreCase("*") || lastChar.equalsIgnoreCase("/")) {
                        calculateDiscount(lastChar);
                    } else {
                        calculateDiscount(pendingOperator);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Both bars do the same thing: write their progress as "N %" into discountInput and persist
     * it. Setting the text then fires the TextWatcher from watchDiscountInput, which recomputes
     * the result.
     */
    private void setupSeekBars() {
        indicatorSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                // progress is the bar's current value. With the 0–100 range set up in onCreate, a
                // value of 40 writes "40 %".
                discountInput.setText(seekParams.progress + " %");
                saveDiscount();
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // This fires for programmatic setProgress calls as well as drags, so the min/max
                // buttons also arrive here.
                discountInput.setText(i + " %");
                saveDiscount();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Clears the expression and all outputs but leaves the discount and both seek bars as they
     * are. The label background goes back to white from the orange that calculateDiscount sets.
     */
    private void resetFields() {
        expressionView.setText("");
        resultView.setText("");
        totalAmountView.setText("");
        saveAmountView.setText("");
        discountAmountView.setBackgroundColor(getResources().getColor(R.color.white));
        discountAmountView.setText("");
    }

    /**
     * Shown when a list screen needs the network. Okay opens the system Wi-Fi settings so the user
     * can connect.
     */
    private void showNoInternetDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        alertDialog.setTitle("Oops...");
        alertDialog.setMessage("Please connect to internet......!");
        alertDialog.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
    }

    // Request For Storage Permission
    private void requestStoragePermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Log.d("System out", "permission check " + permissionCheck);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            Log.i("System out", "location permission granted..");
        } else {
            // Read and write storage are requested together under request code 1234, the code
            // onRequestPermissionsResult handles.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1234);
        }
    }

    /**
     * Asks for confirmation before logging out. "No" passes a null listener, which only closes the
     * dialog.
     */
    private void confirmLogout() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        alertDialog.setTitle("Logout");
        alertDialog.setMessage("Are you sure you want to logout this app?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Removing "Number" and "UserId" clears the stored login. The saved discount and
                // PDF language are kept.
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove("Number");
                editor.remove("UserId");
                editor.apply();
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                // CLEAR_TOP removes any activities above an existing LoginActivity in the task.
                // finish() closes this screen so Back cannot return to it after logout.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        alertDialog.setNegativeButton("No", null);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
    }

    private void loadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * An interstitial can be shown only once per load, so a new request starts as soon as one is
     * closed, ready for the next OK in the PDF dialog.
     */
    class AdCloseListener extends AdListener {
        @Override
        public void onAdClosed() {
            loadAd();
        }
    }
    /**
     * Persists the discount text exactly as shown, for example "25 %", so onCreate can restore it
     * and parse the number back out.
     */
    private void saveDiscount(){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Discount", discountInput.getText().toString());
        editor.apply();
    }

    @Override
    public void onClick(View view) {
        // Digit keys recompute at once. Operator keys only append, so the result updates when the
        // next digit or a deletion arrives.
        switch (view.getId()) {
            case R.id.tv_zero:
                String textZero = expressionView.getText().toString().trim();
                // A lone "0" is replaced rather than extended, so pressing 0 on "0" keeps "0"
                // instead of giving "00". Only the whole text is checked, so a zero after an
                // operator, as in "12+0", is not replaced.
                if (textZero.equals("0")) {
                    textZero = "";
                }
                // "-0" becomes "-0" again rather than "-00". The same check in the other digit
                // cases turns "-0" then 5 into "-5".
                if (textZero.equals("-0")) {
                    textZero = "-";
                }
                expressionView.setText(textZero + "0");
                calculateDiscount(pendingOperator);
                break;
            case R.id.tv_clear:
                resetFields();
                break;
            case R.id.tv_delete:
                String text = expressionView.getText().toString().trim();
                if (text.length() > 0) {
                    // A single character, or the lone zeros, can't be shortened to anything
                    // meaningful, so the whole screen is cleared instead.
                    if (text.equals("-0") || text.equals("0") ||
                            text.length() == 1) {
                        expressionView.setText("");
                        resetFields();
                    } else {
                        // After removing the last character, a trailing operator is cut before
                        // evaluating. For example "12+3" becomes "12+" and is evaluated as "12".
                        expressionView.setText(text.substring(0, text.length() - 1));
                        String lastChar = expressionView.getText().toString().substring(expressionView.
                                getText().toString().length() - 1);
                        if (lastChar.equalsIgnoreCase("+") || lastChar.equalsIgnoreCase("-") ||
                                lastChar.equalsIgnoreCase("*") || lastChar.equalsIgnoreCase("/")) {
                            calculateDiscount(lastChar);
                        } else {
                            calculateDiscount(pendingOperator);
                        }
                    }
                }
                break;
            case R.id.tv_eual:
                // Equals needs a discount. With an empty discount it shows a toast; with an empty
                // expression it does nothing.
                if (discountInput.getText().toString().length() == 0) {
                    Toast.makeText(MainActivity.this, "Please Enter Discount Amount.",
                            Toast.LENGTH_LONG).show();
                } else {
                    if (expressionView.getText().toString().length() > 0) {
                        calculateDiscount(pendingOperator);
                    }
                }
                break;
            case R.id.tv_division:
                // Appending without evaluating avoids handing a dangling operator to
                // calculateDiscount.
                expressionView.append("/");
                break;
            case R.id.tv_multipix:
                expressionView.append("*");
                break;
            case R.id.tv__two_zero:
                String textDoubleZero = expressionView.getText().toString().trim();
                if (textDoubleZero.equals("0")) {
                    textDoubleZero = "";
                }
                if (textDoubleZero.equals("-0")) {
                    textDoubleZero = "-";
                }
                expressionView.setText(textDoubleZero + "00");
                calculateDiscount(pendingOperator);
                break;
            case R.id.tv__plus:
                expressionView.append("+");
                break;
            case R.id.tv_subriction:
                expressionView.append("-");
                break;
            case R.id.tv_dot:
                String textDot = expressionView.getText().toString().trim();
                // The last character is taken only when there is text. A second dot typed right
                // after a dot is ignored, though a dot elsewhere in the number is not checked.
                String lastChar = textDot.isEmpty() ? "" : expressionView.getText().toString().substring(
                        expressionView.getText().toString().length() - 1);
                if (lastChar.equalsIgnoreCase(".")) {
                } else {
                    // A lone "0" is dropped before the dot, so "0" followed by the dot key becomes
                    // "." and "-0" becomes "-.".
                    if (textDot.equals("0")) {
                        textDot = "";
                    }
                    if (textDot.equals("-0")) {
                        textDot = "-";
                    }
                    expressionView.setText(textDot + ".");
                    calculateDiscount(pendingOperator);
                }
                break;
            case R.id.tv_one:
                String text1 = expressionView.getText().toString().trim();
                if (text1.equals("0")) {
                    text1 = "";
                }
                if (text1.equals("-0")) {
                    text1 = "-";
                }
                expressionView.setText(text1 + "1");
                calculateDiscount(pendingOperator);
                break;
            case R.id.tv_two:
                String text2 = expressionView.getText().toString().trim();
                if (text2.equals("0")) {
                    text2 = "";
                }
                if (text2.equals("-0")) {
                    text2 = "-";
                }
                expressionView.setText(text2 + "2");
                calculateDiscount(pendingOperator);
                break;
            case R.id.tv_three:
                String text3 = expressionView.getText().toString().trim();
                if (text3.equals("0")) {
                    text3 = "";
                }
                if (text3.equals("-0")) {
                    text3 = "-";
                }
                expressionView.setText(text3 + "3");
                calculateDiscount(pendingOperator);
                break;
            case R.id.tv_four:
                String text4 = expressionView.getText().toString().trim();
                if (text4.equals("0")) {
                    text4 = "";
                }
                if (text4.equals("-0")) {
                    text4 = "-";
                }
                expressionView.setText(text4 + "4");
                calculateDiscount(pendingOperator);
                break;
            case R.id.tv_fiv:
                String text5 = expressionView.getText().toString().trim();
                if (text5.equals("0")) {
                    text5 = "";
                }
                if (text5.equals("-0")) {
                    text5 = "-";
                }
                expressionView.setText(text5 + "5");
                calculateDiscount(pendingOperator);
                break;
            case R.id.tv_six:
                String text6 = expressionView.getText().toString().trim();
                if (text6.equals("0")) {
                    text6 = "";
                }
                if (text6.equals("-0")) {
                    text6 = "-";
                }
                expressionView.setText(text6 + "6");
                calculateDiscount(pendingOperator);
                break;
            case R.id.tv_seven:
                String text7 = expressionView.getText().toString().trim();
                if (text7.equals("0")) {
                    text7 = "";
                }
                if (text7.equals("-0")) {
                    text7 = "-";
                }
                expressionView.setText(text7 + "7");
                calculateDiscount(pendingOperator);
                break;
            case R.id.tv_eight:
                String text8 = expressionView.getText().toString().trim();
                if (text8.equals("0")) {
                    text8 = "";
                }
                if (text8.equals("-0")) {
                    text8 = "-";
                }
                expressionView.setText(text8 + "8");
                calculateDiscount(pendingOperator);
                break;
            case R.id.tv_nine:
                String text9 = expressionView.getText().toString().trim();
                if (text9.equals("0")) {
                    text9 = "";
                }
                if (text9.equals("-0")) {
                    text9 = "-";
                }
                expressionView.setText(text9 + "9");
                calculateDiscount(pendingOperator);
                break;
            case R.id.bt_max:
                // Steps the discount up by one and stops at 100. At 100 the same value is written
                // again, which keeps the text and saved value in step with the bar.
                int progressMax = seekBar.getProgress();
                if (progressMax == 100) {
                    seekBar.setProgress(progressMax);
                    discountInput.setText(progressMax + " %");
                    saveDiscount();
                } else {
                    seekBar.setProgress(progressMax + 1);
                    // String concatenation runs left to right after the addition, so progress 24
                    // writes "25 %".
                    discountInput.setText(progressMax + 1 + " %");
                    saveDiscount();
                }
                break;
            case R.id.bt_min:
                int progressMin = seekBar.getProgress();
                // Steps down by one and stops at 0, mirroring the max button. Progress 0 rewrites
                // "0 %".
                if (progressMin == 0) {
                    seekBar.setProgress(progressMin);
                    discountInput.setText(progressMin + " %");
                    saveDiscount();
                } else {
                    seekBar.setProgress(progressMin - 1);
                    discountInput.setText(progressMin - 1 + " %");
                    saveDiscount();
                }
                break;
            case R.id.ll_product_list:
                // The list screens need the network, so without one the settings prompt is shown
                // instead. The keypad is cleared before leaving, so the screen is blank on return.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    resetFields();
                    Intent intent = new Intent(this, ProductListActivity.class);
                    startActivity(intent);
                } else {
                    showNoInternetDialog();
                }
                break;
            case R.id.tv_bill:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    resetFields();
                    Intent billIntent = new Intent(this, BillListActivity.class);
                    startActivity(billIntent);
                } else {
                    showNoInternetDialog();
                }

                break;
            // Logout only asks for confirmation here. Preferences are cleared only if the user
            // answers Yes.
            case R.id.iv_logout:
                confirmLogout();
                break;
            case R.id.iv_user:
                // Opens CategoryListActivity without any network check, as does the customer
                // button below.
                Intent categoryIntent = new Intent(this, CategoryListActivity.class);
                startActivity(categoryIntent);
                break;
            case R.id.iv_pdf:
                showLanguageDialog();
                break;
            case R.id.iv_customer:
                Intent customerIntent = new Intent(this, UserListActivity.class);
                startActivity(customerIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            // Runtime permission requests exist only from API 23 on. On older versions the
            // manifest grant applies and nothing is requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestStoragePermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Binding the listener to this activity ties it to the activity's lifecycle. When the
        // token arrives, it is handed to MyApplication for storage.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                MyApplication.getInstance().saveDeviceToken(instanceIdResult.getToken());
            }
        });
        // Loading starts here, well before the PDF dialog's OK button can try to show the ad.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new AdCloseListener());
        loadAd();
        // prefs must be set before setupSeekBars and the restore below, since both read or write
        // it.
        prefs = getSharedPreferences(AppUtils.prefName, MODE_PRIVATE);
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        productListLayout = findViewById(R.id.ll_product_list);
        billButton = findViewById(R.id.tv_bill);
        sevenButton = findViewById(R.id.tv_seven);
        eightButton = findViewById(R.id.tv_eight);
        nineButton = findViewById(R.id.tv_nine);
        divisionButton = findViewById(R.id.tv_division);
        fourButton = findViewById(R.id.tv_four);
        fiveButton = findViewById(R.id.tv_fiv);
        sixButton = findViewById(R.id.tv_six);
        multiplyButton = findViewById(R.id.tv_multipix);
        oneButton = findViewById(R.id.tv_one);
        twoButton = findViewById(R.id.tv_two);
        threeButton = findViewById(R.id.tv_three);
        subtractButton = findViewById(R.id.tv_subriction);
        dotButton = findViewById(R.id.tv_dot);
        zeroButton = findViewById(R.id.tv_zero);
        doubleZeroButton = findViewById(R.id.tv__two_zero);
        plusButton = findViewById(R.id.tv__plus);
        clearButton = findViewById(R.id.tv_clear);
        deleteButton = findViewById(R.id.tv_delete);
        equalButton = findViewById(R.id.tv_eual);
        expressionView = findViewById(R.id.tv_number);
        resultView = findViewById(R.id.tv_result);
        totalAmountView = findViewById(R.id.tv_total_amount);
        discountAmountView = findViewById(R.id.tv_discount_amount);
        saveAmountView = findViewById(R.id.tv_save_price);
        discountInput = findViewById(R.id.et_discount);
        keyboardLayout = findViewById(R.id.rl_keybord);
        rootLayout = findViewById(R.id.rl_root);
        seekBar = findViewById(R.id.seeBar);
        minButton = findViewById(R.id.bt_min);
        maxButton = findViewById(R.id.bt_max);
        logoutButton = findViewById(R.id.iv_logout);
        videoButton = findViewById(R.id.iv_user);
        pdfButton = findViewById(R.id.iv_pdf);
        indicatorSeekBar = findViewById(R.id.indicatorseekBar);
        billButton.setOnClickListener(this);
        sevenButton.setOnClickListener(this);
        eightButton.setOnClickListener(this);
        nineButton.setOnClickListener(this);
        divisionButton.setOnClickListener(this);
        fourButton.setOnClickListener(this);
        fiveButton.setOnClickListener(this);
        sixButton.setOnClickListener(this);
        multiplyButton.setOnClickListener(this);
        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        subtractButton.setOnClickListener(this);
        dotButton.setOnClickListener(this);
        zeroButton.setOnClickListener(this);
        doubleZeroButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        equalButton.setOnClickListener(this);
        minButton.setOnClickListener(this);
        maxButton.setOnClickListener(this);
        productListLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        pdfButton.setOnClickListener(this);
        findViewById(R.id.iv_customer).setOnClickListener(this);
        // Disabling the field keeps its text in the "N %" form written by the seek bars and
        // buttons, the only form calculateDiscount and the restore below can parse.
        discountInput.setEnabled(false);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Measured once in pixels when the screen is created. The layout listener below compares
        // against this value on every layout pass.
        int screenHeight = displayMetrics.heightPixels;
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // hide the custom keypad while the soft keyboard takes up the screen
                int heightDiff = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
                if (heightDiff > dpToPx(MainActivity.this, screenHeight)) {
                    keyboardLayout.setVisibility(View.GONE);
                } else {
                    keyboardLayout.setVisibility(View.VISIBLE);
                }

            }
        });
         // Listeners are attached before the saved progress is applied below.
         setupSeekBars();
        Log.v("JsonObject", prefs.getString("UserId", ""));
        // Restores the last discount. With no saved value the text stays empty, which
        // calculateDiscount treats as 0 %.
        discountInput.setText(prefs.getString("Discount", ""));
        if(!prefs.getString("Discount", "").isEmpty()){
            // Stripping " %" turns a saved "25 %" into 25. The plain bar then copies the indicator
            // bar's progress so both show the same value.
            indicatorSeekBar.setProgress(Integer.parseInt(discountInput.getText().
                    toString().replace(" %", "")));
            seekBar.setProgress(indicatorSeekBar.getProgress());
        }

        // Configures a 0–100 IndicatorSeekBar with three ticks and the _50sdp size.
        Builder seekBarBuilder = IndicatorSeekBar.with(this);
        seekBarBuilder.max(100f);
        seekBarBuilder.min(0F);
        seekBarBuilder.tickCount(3);
        seekBarBuilder.sizeDimenRes(R.dimen._50sdp);
        indicatorSeekBar = seekBarBuilder.build();
        // The watcher is attached last, so restoring the saved discount above does not trigger a
        // calculation.
        watchDiscountInput();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // On denial the same storage permissions are requested again, unless they were denied for
        // good, when a new request would be denied at once.
        switch (requestCode) {
            case 1234:
                // Only the first result, read storage, decides. A grant needs no further action
                // here.
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    requestStoragePermission();
                }
        }
    }
}
