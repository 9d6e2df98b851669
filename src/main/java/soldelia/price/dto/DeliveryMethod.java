/*
 * Gson data holder for one delivery method: name, type, method code, two labels and a fee, all
 * kept as the strings received. isEmpty() lets callers tell a filled method from a block that came
 * back with neither a name nor a type.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * A delivery method: its display name and its type code (such as "delivery"; the order form's
 * methods use "D" delivery and "S" self pick-up).
 */
public class DeliveryMethod implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;
    /** The method's code the order form sends back ("method"), its labels and its fee. */
    @SerializedName("method")
    private String method;
    @SerializedName("label")
    private String label;
    @SerializedName("label2")
    private String label2;
    /**
     * Kept as text; nothing here parses the fee into a number.
     */
    @SerializedName("fee")
    private String fee;

    public String getMethod() {
        return method;
    }

    public String getLabel() {
        return label;
    }

    public String getLabel2() {
        return label2;
    }

    public String getFee() {
        return fee;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /** True when the method has neither a name nor a type (the reply's empty block). */
    public boolean isEmpty() {
        // Only name and type are checked, so a method with a fee or method code but no name or
        // type still counts as empty. Example: name null and type "" gives true; name "A" gives
        // false.
        return (name == null || name.isEmpty()) && (type == null || type.isEmpty());
    }
}
