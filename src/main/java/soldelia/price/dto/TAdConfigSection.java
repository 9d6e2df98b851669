/*
 * Holds the ordered list of ad zones for one section. The list is null, not empty, when zones is
 * absent.
 */
package soldelia.price.dto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TAdConfigSection {
    @SerializedName("zones")
    private List<TAdConfigZone> zones;

    public List<TAdConfigZone> getZones() {
        return zones;
    }

    public void setZones(List<TAdConfigZone> zones) {
        this.zones = zones;
    }
}
