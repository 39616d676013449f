/*
 * Gson binds price_list as a single String, not a parsed list, plus an Integer status; callers
 * must decode the text themselves.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PriceResponse {
    @Expose
    @SerializedName("price_list")
    private String priceList;
    @Expose
    @SerializedName("status")
    private Integer status;

    public String getPriceList() {
        return priceList;
    }

    public Integer getStatus() {
        return status;
    }
}
