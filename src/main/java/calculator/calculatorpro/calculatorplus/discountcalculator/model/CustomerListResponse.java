/*
 * Gson binds a reply's customer_list array to Customer objects along with an Integer status.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerListResponse {


    /**
     * Null when customer_list is absent; an empty JSON array gives an empty list instead.
     */
    @Expose
    @SerializedName("customer_list")
    private List<Customer> customerList = null;
    @Expose
    @SerializedName("status")
    private Integer status;

    public List<Customer> getCustomerList() {
        return customerList;
    }

    public Integer getStatus() {
        return status;
    }
}
