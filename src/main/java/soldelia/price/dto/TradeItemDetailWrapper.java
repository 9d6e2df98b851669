/*
 * A status response whose single TradeItem Gson reads from the trade_item_detail key into
 * tradeItem; it is null when that key is absent.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TradeItemDetailWrapper extends TStatusWrapper
{
	@SerializedName("trade_item_detail")
	private TradeItem tradeItem;

	public TradeItem getTradeItem() {
		return tradeItem;
	}

	public void setTradeItem(TradeItem tradeItem)
	{
	    this.tradeItem = tradeItem;
	}

}
