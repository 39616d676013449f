/*
 * Wraps the city_list array from a reply that has no status field; the list is null when the key
 * is missing.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityListResponse {

    @Expose
    @SerializedName("city_list")
    private List<City> cityList = null;

    public List<City> getCityList() {
        return cityList;
    }
}
