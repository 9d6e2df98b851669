package soldelia.price.dto;

import soldelia.price.util.AppUtils;

import java.io.Serializable;
import java.util.List;

import soldelia.price.app.App;

import com.google.gson.annotations.SerializedName;

/**
 * Holds home page feature rows, an icon, a banner list and a reload interval as text, plus a
 * timestamp taken when the object is built. The timestamp has no setter, so it keeps the
 * construction time for as long as the instance lives. banner can be read but has no setter here.
 */
public class TListFeatureHomePage implements Serializable {

    @SerializedName("feature_list")
    private List<TFeatureRow> featureList;
    private TFeatureIcon icon;
    @SerializedName("reload_time")
    private String reloadTime;
    private FeatureBannerList banner;
    /**
     * Runs at construction, so App.appContext must be available by then for AppUtils.getTimestamp
     * to use.
     */
    private long lastReloadTs = AppUtils.getTimestamp(App.appContext);

    public FeatureBannerList getBanner() {
        return banner;
    }

    public List<TFeatureRow> getFeatureList() {
        return featureList;
    }

    public TFeatureIcon getIcon() {
        return icon;
    }

    public long getLastReloadTs() {
        return lastReloadTs;
    }

    public String getReloadTime() {
        return reloadTime;
    }

    public void setFeatureList(List<TFeatureRow> featureList) {
        this.featureList = featureList;
    }

    public void setIcon(TFeatureIcon icon) {
        this.icon = icon;
    }

    public void setReloadTime(String reloadTime) {
        this.reloadTime = reloadTime;
    }
}
