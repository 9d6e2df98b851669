/*
 * Gson fills three optional parts, and the setters let code replace them after parsing. TDfpAd and
 * TSearchResultAd implement Serializable, so serializing a TAdConfig that holds them does not
 * throw NotSerializableException.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * The ad config of the ad_config reply: the banner zones of each screen, the DFP ad and the
 * search result header ad. Each part is null when its key is absent.
 */
public class TAdConfig implements Serializable {
    /**
     * With no SerializedName here, Gson matches the JSON key "banner" by field name, so renaming
     * this field breaks the mapping.
     */
    private TAdConfigBanner banner;
    /**
     * This name and the one below differ from their JSON keys, so the annotations are what bind
     * them.
     */
    @SerializedName("dfp_ad")
    private TDfpAd dfpAd;
    @SerializedName("search_result_header_ad")
    private TSearchResultAd searchResultHeaderAd;

    public TAdConfigBanner getBanner() {
        return banner;
    }

    public void setBanner(TAdConfigBanner banner) {
        this.banner = banner;
    }

    public TDfpAd getDfpAd() {
        return dfpAd;
    }

    public void setDfpAd(TDfpAd dfpAd) {
        this.dfpAd = dfpAd;
    }

    public TSearchResultAd getSearchResultHeaderAd() {
        return searchResultHeaderAd;
    }

    public void setSearchResultHeaderAd(TSearchResultAd searchResultHeaderAd) {
        this.searchResultHeaderAd = searchResultHeaderAd;
    }

    /** The DFP ad settings; the app reads none of its fields itself. */
    public static class TDfpAd implements Serializable {
    }

    /** The ad above the search results; the app reads none of its fields itself. */
    public static class TSearchResultAd implements Serializable {
    }
}
