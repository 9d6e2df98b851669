/*
 * Adds the ad_config payload to the status fields of its parent response wrapper.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TAdConfigWrapper extends TStatusWrapper {

    @SerializedName("ad_config")
    private TAdConfig adConfig;

    public TAdConfig getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(TAdConfig adConfig) {
        this.adConfig = adConfig;
    }
}
