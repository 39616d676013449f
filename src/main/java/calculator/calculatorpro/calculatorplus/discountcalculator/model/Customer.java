/*
 * Customer record filled by Gson from keys such as customer_id and mobile, with no setters, so
 * values come only from deserialization.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable so records can be passed on by Java object serialization.
 */
public class Customer implements Serializable {



    @Expose
    @SerializedName("customer_id")
    private String customerId;
    @Expose
    @SerializedName("mobile")
    private String mobile;
    @Expose
    @SerializedName("customer_name")
    private String customerName;
    @Expose
    @SerializedName("note")
    private String note;
    @Expose
    @SerializedName("gender")
    private String gender;
    /**
     * Kept as text, so arithmetic needs parsing; Integer.parseInt on a blank or non-numeric age
     * throws NumberFormatException.
     */
    @Expose
    @SerializedName("age")
    private String age;

    public String getAge() {
        return age;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNote() {
        return note;
    }
}
