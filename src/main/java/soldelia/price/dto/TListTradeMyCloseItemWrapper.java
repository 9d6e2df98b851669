/*
 * Carries a status response whose list_trade_my_closed_item key Gson reads into a
 * TListTradeMySellingItem, exposed through plain accessors.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListTradeMyCloseItemWrapper extends TStatusWrapper {
	@SerializedName("list_trade_my_closed_item")
	private TListTradeMySellingItem item;

	
	public TListTradeMySellingItem getItem() {
		return item;
	}

	public void setItem(TListTradeMySellingItem pItem) {
		item = pItem;
	}
}
