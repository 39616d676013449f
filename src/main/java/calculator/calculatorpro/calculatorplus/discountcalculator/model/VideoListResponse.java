/*
 * Gson binds the video_list array to Video objects and an Integer status; declaration order does
 * not matter, since keys are matched by name.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoListResponse {
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("video_list")
    private List<Video> videoList = null;

    public Integer getStatus() {
        return status;
    }

    public List<Video> getVideoList() {
        return videoList;
    }

}
