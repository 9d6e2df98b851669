/*
 * Gson reads the id, name and image URL by their keys, and group by its field name. setGroup lets
 * a caller replace the group list after parsing, and getGroup returns that same list object.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * A top-level zone of the category structure with its groups of categories.
 */
public class TZone implements Serializable {
    @SerializedName("zone_id")
    private String zoneId;
    @SerializedName("zone_name")
    private String zoneName;
    @SerializedName("image_url")
    private String imageUrl;
    private ArrayList<TGroup> group;

    public String getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ArrayList<TGroup> getGroup() {
        return group;
    }

    public void setGroup(ArrayList<TGroup> group) {
        this.group = group;
    }
}
