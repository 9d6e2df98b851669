/*
 * Gson fills these private fields straight from the JSON keys named in @SerializedName; with no
 * setters, each getter returns what the response held, or null for a missing key.
 */
package soldelia.price.app.car.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One car listing: its id, title, type, brand and the member who posted it. Serializable, so it
 * travels in the "extra_item" extra.
 */
public class Car implements Serializable {
    @SerializedName("pid")
    private String pid;

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("created_by_member_id")
    private String createdByMemberId;

    /**
     * CarPtype implements Serializable, so a type object does not stop the Car from going into an
     * Intent extra.
     */
    @SerializedName("ptype")
    private CarPtype ptype;

    @SerializedName("brand")
    private CarBrand brand;

    public String getPid() {
        return pid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCreatedByMemberId() {
        return createdByMemberId;
    }

    public CarPtype getPtype() {
        return ptype;
    }

    public CarBrand getBrand() {
        return brand;
    }
}
