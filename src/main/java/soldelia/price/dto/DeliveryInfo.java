/*
 * Gson data holder with two string fields read from "type" and "name", each null when absent;
 * being Serializable, it can travel in an Intent or Bundle.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * The delivery block of an older order, read from its "delivery" key; it carries the type code.
 */
public class DeliveryInfo implements Serializable {
    @SerializedName("type")
    private String type;
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
