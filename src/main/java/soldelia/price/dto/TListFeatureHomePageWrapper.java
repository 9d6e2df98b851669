package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Carries a status response whose payload is the feature home page, read from
 * "list_feature_home_page".
 */
public class TListFeatureHomePageWrapper extends TStatusWrapper {
    @SerializedName("list_feature_home_page")
    public TListFeatureHomePage listFeatureHomePage;

    public TListFeatureHomePage getListFeatureHomePage() {
        return listFeatureHomePage;
    }

    public void setListFeatureHomePage(TListFeatureHomePage listFeatureHomePage) {
        this.listFeatureHomePage = listFeatureHomePage;
    }
}
