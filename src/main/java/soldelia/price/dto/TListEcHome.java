/*
 * Maps the ec home page content: a list of feature rows under "ec_list" and one banner row under
 * "banner". Both are public and are also exposed through accessors.
 */
package soldelia.price.dto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TListEcHome {
    @SerializedName("ec_list")
    public List<TFeatureRow> ecList;
    @SerializedName("banner")
    public TEcFeatureBannerRow banner;

    public TEcFeatureBannerRow getBanner() {
        return banner;
    }

    public List<TFeatureRow> getEcList() {
        return ecList;
    }

    public void setBanner(TEcFeatureBannerRow banner) {
        this.banner = banner;
    }

    public void setEcList(List<TFeatureRow> ecList) {
        this.ecList = ecList;
    }
}
