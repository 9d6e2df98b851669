/*
 * A status response carrying the TradeItem that Gson maps from the trade_reserve_item key; the
 * field stays null when that key is missing.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TTradeReserveWrapper extends TStatusWrapper
{
	@SerializedName("trade_reserve_item")
	private TradeItem reserveItem;

	public TradeItem getReserveItem() {
		return reserveItem;
	}

	public void setReserveItem(TradeItem reserveItem)
	{
	    this.reserveItem = reserveItem;
	}

}
