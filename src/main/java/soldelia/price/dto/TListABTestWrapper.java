package soldelia.price.dto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Carries a status response whose payload is a list of TAppFeature read from the "feature_ab_test"
 * key.
 */
public class TListABTestWrapper extends TStatusWrapper {
    /**
     * Fixes the serialization version so that stored forms stay readable while the fields are
     * unchanged.
     */
    private static final long serialVersionUID = -5796154723230785150L;

    @SerializedName("feature_ab_test")
    public List<TAppFeature> appFeatures;

    public List<TAppFeature> getAppFeatures() {
        return appFeatures;
    }

    public void setAppFeatures(List<TAppFeature> appFeatures) {
        this.appFeatures = appFeatures;
    }
}
