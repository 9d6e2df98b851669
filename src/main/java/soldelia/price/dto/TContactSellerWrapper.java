/*
 * Adds to the TStatusWrapper response a TradeItem taken from the JSON "trade_contact_seller" key,
 * exposed as tradeitem.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TContactSellerWrapper extends TStatusWrapper {
    @SerializedName("trade_contact_seller") private TradeItem tradeitem;

    public TradeItem getTradeitem() {
        return tradeitem;
    }

    public void setTradeitem(TradeItem tradeitem) {
        this.tradeitem = tradeitem;
    }
}
