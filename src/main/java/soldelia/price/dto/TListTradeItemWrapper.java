/*
 * Carries a status response whose list_trade_item key Gson reads into a TListTradeAllItem, the
 * same payload type that is used for list_trade_all_item.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListTradeItemWrapper extends TStatusWrapper {
	
	@SerializedName("list_trade_item")
	private TListTradeAllItem listTradeItem;

	public TListTradeAllItem getListTradeItem() {
		return listTradeItem;
	}

	
	public void setListTradeItem(TListTradeAllItem listTradeAllItem) {
		listTradeItem = listTradeAllItem;
	}

}
