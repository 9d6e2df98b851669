/*
 * Gson data holder with public id and address fields, each null when absent; unlike most holders
 * here it is not Serializable.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

/**
 * A merchant branch where an order can be picked up: its id and address.
 */
public class EcomBranchAddress {
    @SerializedName("id")
    public String id;
    @SerializedName("address")
    public String address;

    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }
}
