/*
 * Resolves a category id to its zone and group by scanning the structure that CategoryLoader holds
 * when the constructor runs, then records the names and puts them into the dimension map. The
 * result is fixed at construction, so a later load of the structure does not change an instance.
 */
package soldelia.price.dto;

import java.util.ArrayList;
import java.util.HashMap;

import soldelia.price.util.CategoryLoader;

/**
 * A product's place in the catalogue: zone, group and category, with their names, found in the
 * loaded category structure. A zone or group not given is the one holding the category. Its
 * analytics dimensions are 2 (zone), 3 (group) and 4 (category) by name.
 */
public class ZGC {
    public String zoneId = "";
    public String groupId = "";
    public final String categoryId;
    private String zoneName = "";
    private String groupName = "";
    private String categoryName = "";
    public final HashMap<Integer, String> customDimension = new HashMap<>();

    public ZGC(String zoneId, String groupId, String categoryId) {
        // A null category id is stored as an empty string, so the equals calls below never run on
        // null.
        this.categoryId = categoryId == null ? "" : categoryId;
        TListCategoryStructure structure = CategoryLoader.getStructure();
        if (structure != null && structure.getZone() != null) {
            for (TZone zone : structure.getZone()) {
                ArrayList<TGroup> groups = zone == null ? null : zone.getGroup();
                for (int g = 0; groups != null && g < groups.size(); g++) {
                    TGroup group = groups.get(g);
                    ArrayList<TCategory> categories = group == null ? null : group.getCategory();
                    for (int c = 0; categories != null && c < categories.size(); c++) {
                        TCategory category = categories.get(c);
                        // A null or empty zone or group argument matches any zone or group;
                        // otherwise the ids must be equal. For example, zoneId z1 rejects every
                        // category under z2.
                        boolean inPlace = (isEmpty(zoneId) || zoneId.equals(zone.getZoneId()))
                                && (isEmpty(groupId) || groupId.equals(group.getGroupId()));
                        // The isEmpty(this.zoneId) test keeps the first match: the loops still run
                        // to the end, but once zoneId is set, later matches are ignored.
                        if (category != null && this.categoryId.equals(category.getCategoryId()) && inPlace && isEmpty(this.zoneId)) {
                            this.zoneId = zone.getZoneId();
                            this.zoneName = zone.getZoneName();
                            this.groupId = group.getGroupId();
                            this.groupName = group.getGroupName();
                            this.categoryName = category.getCategoryName();
                        }
                    }
                }
            }
        }
        // With no match, the caller's ids are kept, with nulls made empty. For example, ZGC("z9",
        // null, "c5") with c5 not under z9 gives zoneId z9, an empty groupId and empty names.
        if (isEmpty(this.zoneId)) {
            this.zoneId = zoneId == null ? "" : zoneId;
            this.groupId = groupId == null ? "" : groupId;
        }
        // This runs after the lookup, so the map holds the resolved names, or empty strings when
        // nothing matched.
        customDimension.put(2, zoneName);
        customDimension.put(3, groupName);
        customDimension.put(4, categoryName);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /** A copy of the dimensions, for the caller to add its own. */
    public HashMap<Integer, String> getCustomDimension() {
        return new HashMap<>(customDimension);
    }
}
