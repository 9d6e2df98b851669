/*
 * Both URLs come from snake_case keys and are null when those keys are absent.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One banner of a feature banner row: its image and the page a tap opens.
 */
public class TFeatureBannerItem implements Serializable {
    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("target_url")
    private String targetUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
