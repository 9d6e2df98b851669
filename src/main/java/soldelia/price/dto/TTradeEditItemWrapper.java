/*
 * A status response whose single TradeItem Gson maps from the trade_edit_item key, left null when
 * missing.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TTradeEditItemWrapper extends TStatusWrapper
{
	@SerializedName("trade_edit_item")
	private TradeItem item;

	public TradeItem getItem() {
		return item;
	}

	public void setItem(TradeItem item)
	{
	    this.item = item;
	}

}
