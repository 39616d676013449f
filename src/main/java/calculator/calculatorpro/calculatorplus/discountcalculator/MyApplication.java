/*
 * Keeps a static reference to the running Application, set in onCreate, so getInstance returns
 * null before then; saveDeviceToken writes the token through AppUtils.setPref.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator;

import android.app.Application;

import calculator.calculatorpro.calculatorplus.discountcalculator.utils.AppUtils;

public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Keeps the device's push token under AppUtils.gcmTokenKey.
     */
    public void saveDeviceToken(String token) {
        AppUtils.setPref(this, AppUtils.gcmTokenKey, token);
    }
}
