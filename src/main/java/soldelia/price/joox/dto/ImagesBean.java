package soldelia.price.joox.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One cover image of a JOOX track.
 */
public class ImagesBean {
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
