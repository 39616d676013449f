/*
 * Wraps the state_list array of State objects with no status; the list is null when the key is
 * missing.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StateListResponse {

    @Expose
    @SerializedName("state_list")
    private List<State> stateList = null;

    public List<State> getStateList() {
        return stateList;
    }
}
