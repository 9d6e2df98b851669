/*
 * Gson holder of one zone: the name, the interval and the ad list are all raw, and all are null
 * when missing.
 */
package soldelia.price.dto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * One ad zone of a section: its name, the ad interval (as text, parsed by the caller) and the ad
 * items to pick from by percentage.
 */
public class TAdConfigZone {
    @SerializedName("zone")
    private String zone;

    /**
     * Stays text; a caller turns, for example, "5" into a number before using it.
     */
    @SerializedName("interval")
    private String interval;

    /**
     * This list is null when "ad_list" is absent, not empty.
     */
    @SerializedName("ad_list")
    private List<TAdConfigZoneItem> adList;

    public String getZone() {
        return zone;
    }

    public String getInterval() {
        return interval;
    }

    public List<TAdConfigZoneItem> getAdList() {
        return adList;
    }
}
