/*
 * Invoice summary filled by Gson, with amounts, discount and date all held as Strings that callers
 * parse or show as they are.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Invoice implements Serializable {



    @Expose
    @SerializedName("invoice_id")
    private String invoiceId;
    @Expose
    @SerializedName("user_name")
    private String userName;
    @Expose
    @SerializedName("discount")
    private String discount;
    @Expose
    @SerializedName("discount_total")
    private String discountTotal;
    /**
     * The JSON key is grand_totla exactly as written; the field name can change freely, but the
     * string must match the incoming key or the value stays null.
     */
    @Expose
    @SerializedName("grand_totla")
    private String grandTotal;
    @Expose
    @SerializedName("date")
    private String date;

    public String getDate() {
        return date;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscountTotal() {
        return discountTotal;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getUserName() {
        return userName;
    }
}
