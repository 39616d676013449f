package calculator.calculatorpro.calculatorplus.discountcalculator.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import calculator.calculatorpro.calculatorplus.discountcalculator.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client on the backend address of the base_url setting.
 */
public class ApiClient {

    public static Retrofit getClient(Context context) {
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks touch the screens' views, so they run on the main thread.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public static ApiService getApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    /**
     * An invoice id appended to this address gives that invoice's PDF.
     */
    public static String getPdfUrl(Context context) {
        return context.getString(R.string.base_url) + "invoice_pdf/";
    }
}
