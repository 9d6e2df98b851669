/*
 * Gson data holder with one public field read from "display_name", null when that key is missing.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

/**
 * A delivery district of an area, known by its display name.
 */
public class EcomDistrict {
    @SerializedName("display_name")
    public String displayName;

    public String getDisplayName() {
        return displayName;
    }
}
