/*
 * Carries a TGeoInfo under the "geo_info" key along with the inherited status fields. It holds no
 * TMember.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TMemberQuoteGeoWrapper extends TStatusWrapper {

    @SerializedName("geo_info")
    private TGeoInfo geoInfo;

    public TMemberQuoteGeoWrapper() {
    }

    public TGeoInfo getGeoInfo() {
        return geoInfo;
    }

    public void setGeoInfo(TGeoInfo geoInfo) {
        this.geoInfo = geoInfo;
    }
}
