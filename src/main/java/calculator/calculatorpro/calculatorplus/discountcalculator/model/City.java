/*
 * Read-only holder for one city entry, filled by Gson from the city_name and id keys; the id is
 * kept as a String, not a number.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class City {

    @Expose
    @SerializedName("city_name")
    private String cityName;
    @Expose
    @SerializedName("id")
    private String id;


    public String getCityName() {
        return cityName;
    }

    public String getId() {
        return id;
    }

}
