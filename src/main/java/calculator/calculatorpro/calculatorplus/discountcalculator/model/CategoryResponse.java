/*
 * Gson binds a reply's category_list array to Category objects and its numeric status alongside.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryResponse {

    /**
     * Null, not empty, when the key is absent, so check before iterating.
     */
    @Expose
    @SerializedName("category_list")
    private List<Category> categoryList = null;

    @Expose
    @SerializedName("status")
    private Integer status;

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public Integer getStatus() {
        return status;
    }

}
