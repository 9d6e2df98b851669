/*
 * Groups the settings of two ad providers, each under its own JSON key. Either one may be null
 * when its key is missing.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TAdConfigAdInfo {

    @SerializedName("adbroker")
    private TAdConfigAdBroker adBroker;
    @SerializedName("admob")
    private TAdConfigAdMob adMob;

    public TAdConfigAdBroker getAdBroker() {
        return adBroker;
    }

    public TAdConfigAdMob getAdMob() {
        return adMob;
    }

    public void setAdBroker(TAdConfigAdBroker adBroker) {
        this.adBroker = adBroker;
    }

    public void setAdMob(TAdConfigAdMob adMob) {
        this.adMob = adMob;
    }
}
