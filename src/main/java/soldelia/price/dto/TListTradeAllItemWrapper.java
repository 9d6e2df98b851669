/*
 * Carries a status response whose JSON key list_trade_all_item Gson reads into a
 * TListTradeAllItem, exposed through plain accessors.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListTradeAllItemWrapper extends TStatusWrapper {
	
	@SerializedName("list_trade_all_item")
	private TListTradeAllItem listitem;

	public TListTradeAllItem getListitem() {
		return listitem;
	}

	public void setListitem(TListTradeAllItem listitem) {
		this.listitem = listitem;
	}
}
