package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * A delivery method: its display name and its type code (such as "delivery").
 */
public class DeliveryMethod implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /** True when the method has neither a name nor a type (the reply's empty block). */
    public boolean isEmpty() {
        return (name == null || name.isEmpty()) && (type == null || type.isEmpty());
    }
}
