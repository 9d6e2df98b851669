/*
 * Holds one label image URL from the "image_url" key; with no setter, code can only set it through
 * the constructor.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TMerchantLabel implements Serializable {

    @SerializedName("image_url")
    private String imageUrl;

    public TMerchantLabel(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
