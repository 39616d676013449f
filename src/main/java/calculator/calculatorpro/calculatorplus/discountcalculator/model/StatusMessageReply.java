/*
 * Gson binds just a message and a Boolean status; a missing status yields null, and unboxing it
 * throws NullPointerException.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusMessageReply {

    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("status")
    private Boolean status;

    public String getMessage() {
        return message;
    }

    public Boolean getStatus() {
        return status;
    }
}
