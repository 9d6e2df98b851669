/*
 * Adds to TFeatureRow a list of banner items read from the JSON "data" key, plus a wait time and
 * an aspect ratio.
 */
package soldelia.price.dto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TEcFeatureBannerRow extends TFeatureRow {
    @SerializedName("data") public List<TFeatureBannerItem> items;
    @SerializedName("wait_time") private String waitTime = "";
    /**
     * Both values are strings: waitTime starts empty and aspectRatio starts as "1.0", so a row
     * without these keys still reports those values.
     */
    @SerializedName("aspect_ratio") private String aspectRatio = "1.0";

    public String getAspectRatio() {
        return aspectRatio;
    }

    public List<TFeatureBannerItem> getItems() {
        return items;
    }

    public String getWaitTime() {
        return waitTime;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setItems(List<TFeatureBannerItem> items) {
        this.items = items;
    }

    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }
}
