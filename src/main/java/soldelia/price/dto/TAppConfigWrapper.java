/*
 * Adds the app_config payload to the status fields of its parent wrapper. The payload is null if
 * the key is missing.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TAppConfigWrapper extends TStatusWrapper {

    @SerializedName("app_config")
    private TAppConfig appConfig;

    public TAppConfig getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(TAppConfig appConfig) {
        this.appConfig = appConfig;
    }
}
