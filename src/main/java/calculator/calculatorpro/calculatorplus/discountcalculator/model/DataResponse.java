/*
 * Gson binds a reply's data string, message and Boolean status from same-named keys.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataResponse {

    @Expose
    @SerializedName("data")
    private String data;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Boxed Boolean: null when the key is missing, and unboxing that in an if test throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("status")
    private Boolean status;

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getStatus() {
        return status;
    }
}
