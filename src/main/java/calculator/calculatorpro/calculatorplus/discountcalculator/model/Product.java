/*
 * Product entry filled by Gson with a price string, three name variants keyed product_name,
 * product_name_guj and product_name_hindi, and an int number.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Product implements Serializable {

    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("product_name")
    private String productName;
    @Expose
    @SerializedName("product_name_guj")
    private String productNameGujarati;
    @Expose
    @SerializedName("product_name_hindi")
    private String productNameHindi;
    /**
     * Primitive int, so a missing key leaves 0 rather than null; setNumber makes this the one
     * field callers can change after parsing.
     */
    @Expose
    @SerializedName("number")
    private int number;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductNameGujarati() {
        return productNameGujarati;
    }

    public String getProductNameHindi() {
        return productNameHindi;
    }



}
