/*
 * Carries a status response whose list_trade_member_selling_item key Gson reads into a
 * TListTradeMemberSellingItem, exposed through plain accessors.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListTradeMemberSellingItemWrapper extends TStatusWrapper {
	@SerializedName("list_trade_member_selling_item")
	private TListTradeMemberSellingItem sellingitem;

	public TListTradeMemberSellingItem getSellingitem() {
		return sellingitem;
	}

	public void setSellingitem(TListTradeMemberSellingItem sellingitem) {
		this.sellingitem = sellingitem;
	}
}
