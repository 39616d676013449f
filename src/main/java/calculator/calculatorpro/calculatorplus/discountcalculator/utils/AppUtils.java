/*
 * Static helpers that store and read string preferences, decrypt Base64 DES text, hide the soft
 * keyboard, and check whether a named file exists in the HarbalPdf folder on external storage.
 * getPref and setPref share the "appData" preferences file; the three public name fields are not
 * read by either.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class AppUtils {
    public static String prefName="My_Pref";
    public static String gcmTokenKey="GCM_TOKEN";
    public static String udidKey="UDID";

    public static String getPref(Context context, String key) {
        // A null context and a missing key both give an empty string, so callers cannot tell them
        // apart.
        return (context != null) ? context.getSharedPreferences(
                "appData", Context.MODE_PRIVATE).getString(key, "") : "";
    }

    /**
     * The key's UTF-8 bytes form the DES key, and DESKeySpec uses the first 8 bytes. The input is
     * Base64-decoded and then decrypted with the provider's default DES mode and padding. On any
     * exception, such as a short or wrong key or bad Base64, the input string is returned
     * unchanged.
     */
    public static String decrypt(String key, String encript) {
        String decryptString = encript;
        try {
            DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretkey = keyFactory.generateSecret(keySpec);
            byte[] encrpytPass = android.util.Base64.decode(encript,
                    android.util.Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretkey);
            byte[] temp = cipher.doFinal(encrpytPass);
            decryptString = new String(temp);
        } catch (Exception e) {

        }

        return decryptString;

    }

    public static void hideKeyboard(Context context, View view){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    public static void setPref(Context context, String key,
                               String data) {
        if (context != null) {
            SharedPreferences sharedPreferences = context
                    .getSharedPreferences("appData", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, data);
            // commit writes synchronously, so the value has been saved when this returns.
            editor.commit();
        }
    }

    public static boolean isPdfDownloaded(Context context, String fileName){

        // Looks in the same HarbalPdf folder that FileDownloader writes to. A failed download
        // deletes its file there, so it reports false.
        File myFile = new File( Environment.getExternalStorageDirectory()+ "/HarbalPdf/"+fileName );
        if (myFile.exists()){
            return true;
        }
        return false;
    }
}
