/*
 * One line item as Gson reads it, carrying an invoice_id string that can be matched against
 * Invoice.getInvoiceId().
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvoiceProduct implements Serializable {

    @Expose
    @SerializedName("invoice_id")
    private String invoiceId;
    @Expose
    @SerializedName("product_name")
    private String productName;
    @Expose
    @SerializedName("price")
    private String price;
    /**
     * Bound from the quntitiy key as spelled here; changing that string means quantity no longer
     * binds and reads as null.
     */
    @Expose
    @SerializedName("quntitiy")
    private String quantity;
    @Expose
    @SerializedName("total")
    private String total;

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTotal() {
        return total;
    }
}
