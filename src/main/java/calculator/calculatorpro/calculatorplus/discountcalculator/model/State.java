/*
 * Read-only state entry; Gson fills name and id from same-named keys, and the id stays a String.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class State {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("id")
    private String id;


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
