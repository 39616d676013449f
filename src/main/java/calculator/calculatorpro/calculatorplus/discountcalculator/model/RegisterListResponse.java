/*
 * Reply wrapper where data is an array of Registration objects, plus a message and a Boolean
 * status.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegisterListResponse {


    /**
     * Null when the data key is absent; Gson expects a JSON array here.
     */
    @Expose
    @SerializedName("data")
    private List<Registration> data = null;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("status")
    private Boolean status;

    public List<Registration> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getStatus() {
        return status;
    }
}
