/*
 * Extends TProduct with one extra string, the custom product URL, which Gson reads from the
 * "custom_product_url" key.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

    public class CustomProduct extends TProduct {

    @SerializedName("custom_product_url")
    public String customProductUrl;

    public String getCustomProductUrl() {
        return this.customProductUrl;
    }

    public void setCustomProductUrl(String customProductUrl) {
        this.customProductUrl = customProductUrl;
    }

}
