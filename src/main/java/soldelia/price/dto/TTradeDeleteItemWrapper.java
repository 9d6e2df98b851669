/*
 * A status response whose TradeItem payload Gson reads from the trade_delete_item_image key; the
 * item stays null when that key is absent.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TTradeDeleteItemWrapper extends TStatusWrapper
{
	@SerializedName("trade_delete_item_image")
	private TradeItem item;

	public TradeItem getItem() {
		return item;
	}

	public void setItem(TradeItem item)
	{
	    this.item = item;
	}

}
