/*
 * One video entry read by Gson, pairing a title with the video_url string as received, without
 * parsing or checking it.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video {


    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("video_url")
    private String videoUrl;

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
