/*
 * Response holder pairing the inherited status with the TradeItem read from the
 * "trade_add_item_image" JSON key.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TTradeAddItemImageWrapper extends TStatusWrapper{

    @SerializedName(value = "trade_add_item_image")
    private TradeItem item;

    public TradeItem getItem() {
        return item;
    }

    public void setItem(TradeItem item) {
        this.item = item;
    }

}
