/*
 * Holds the payload of a trade-offer message: a trade type, expected to be one of the TYPE_
 * constants, and an offered price kept as text. Gson reads and writes these under the keys "type"
 * and "offered_price".
 */
package soldelia.price.im;

import com.google.gson.annotations.SerializedName;

public class TradeContent {

    /**
     * Marker annotation with no members and no declared retention, so it documents the allowed
     * values of type without checking them at run time.
     */
    public @interface TradeType {
    }

    public static final String TYPE_OPEN = "open";
    public static final String TYPE_ACCEPT = "accept";
    public static final String TYPE_SOLD = "sold";
    public static final String TYPE_REJECT = "reject";
    public static final String TYPE_RETRACT = "retract";

    @SerializedName(value = "offered_price")
    private String offeredPrice;

    @SerializedName(value = "type")
    @TradeType
    private String type;

    public TradeContent(String type, String offeredPrice) {
        this.type = type;
        this.offeredPrice = offeredPrice;
    }

    public String getOfferedPrice() {
        return offeredPrice;
    }

    public String getType() {
        return type;
    }

    public void setOfferedPrice(String offeredPrice) {
        this.offeredPrice = offeredPrice;
    }

    public void setType(String type) {
        this.type = type;
    }
}
