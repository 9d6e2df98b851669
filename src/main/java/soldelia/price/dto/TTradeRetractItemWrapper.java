/*
 * A status response with one TradeItem, which Gson maps from trade_retract_item into retracItem;
 * it is exposed through the matching getter and setter.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TTradeRetractItemWrapper extends TStatusWrapper {

	@SerializedName("trade_retract_item")
	private TradeItem retracItem;

    public TradeItem getRetracItem() {
        return retracItem;
    }

    public void setRetracItem(TradeItem retracItem)
    {
        this.retracItem = retracItem;
    }


}
