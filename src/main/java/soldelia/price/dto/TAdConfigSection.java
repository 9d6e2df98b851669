package soldelia.price.dto;

import java.util.List;

import t.m.e.s.c;

/**
 * Null, not empty, when the zones key is missing.
 */
public class TAdConfigSection {
    @c("zones")
    private List<TAdConfigZone> zones;

    public List<TAdConfigZone> getZones() {
        return zones;
    }

    public void setZones(List<TAdConfigZone> zones) {
        this.zones = zones;
    }
}
