/*
 * Gson fills two lists from one reply, invoice_list and invoice_product, plus a status; rows in
 * the second can be matched to the first by invoice ID.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InvoiceResponse implements Serializable {


    @Expose
    @SerializedName("invoice_list")
    private List<Invoice> invoiceList = null;
    /**
     * Null when invoice_product is absent, independently of invoice_list.
     */
    @Expose
    @SerializedName("invoice_product")
    private List<InvoiceProduct> invoiceProducts = null;
    @Expose
    @SerializedName("status")
    private Integer status;

    public List<Invoice> getInvoiceList() {
        return invoiceList;
    }

    public List<InvoiceProduct> getInvoiceProducts() {
        return invoiceProducts;
    }

    public Integer getStatus() {
        return status;
    }
}
