/*
 * Maps the same list_trade_member_selling_item key as TListTradeMemberSellingItemWrapper, but Gson
 * reads it here into a TListTradeAllItem instead.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListTradeMemberSellingWrapper extends TStatusWrapper {
	
	@SerializedName("list_trade_member_selling_item")
	private TListTradeAllItem selling_item;

	public TListTradeAllItem getSelling_item() {
		return selling_item;
	}

	
	public void setSelling_item(TListTradeAllItem pSelling_item) {
		selling_item = pSelling_item;
	}
}
