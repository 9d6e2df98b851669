/*
 * Serializable banner model filled by Gson: wait time, aspect ratio, image URL and target page URL
 * arrive as strings under snake_case keys.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TBanner implements Serializable {

    @SerializedName("wait_time")
    private String waitTime = "";

    /**
     * Stays "1.0" when the key is absent, though an explicit JSON null replaces it; exposed
     * through getAspect_ratio and setAspect_ratio.
     */
    @SerializedName("aspect_ratio")
    private String aspectRatio = "1.0";
    /**
     * Has no annotation, so Gson reads it from the "data" key; it defaults to an empty list rather
     * than null.
     */
    private ArrayList<TData> data = new ArrayList<TData>();

    @SerializedName("img_url")
    private String imgUrl = "";

    @SerializedName("target_page_url")
    private String targetPageUrl = "";

    public String getTargetPageUrl() {
        return targetPageUrl;
    }

    public void setTargetPageUrl(String targetPageUrl) {
        this.targetPageUrl = targetPageUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }

    public ArrayList<TData> getData() {
        return data;
    }

    public void setData(ArrayList<TData> data) {
        this.data = data;
    }

    public String getAspect_ratio() {
        return aspectRatio;
    }

    public void setAspect_ratio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

}
