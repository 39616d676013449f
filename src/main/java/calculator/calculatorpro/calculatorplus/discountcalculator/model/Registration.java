/*
 * Holds only the register_id string Gson reads from each entry in a RegisterListResponse data
 * array.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Registration {

    @Expose
    @SerializedName("register_id")
    private String registerId;

    public String getRegisterId() {
        return registerId;
    }

}
