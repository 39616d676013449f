/*
 * Gson binds the product_list array to Product objects plus an Integer status; Serializable like
 * Product, so both can go through Java object serialization together.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductListResponse implements Serializable {

    @Expose
    @SerializedName("product_list")
    private List<Product> productList = null;
    @Expose
    @SerializedName("status")
    private Integer status;

    public List<Product> getProductList() {
        return productList;
    }

    public Integer getStatus() {
        return status;
    }
}
