package soldelia.price.dto;

import t.m.e.s.c;

/**
 * Holds the object read from the "list_trade_member_selling_item" key of a status response.
 */
public class TListTradeMemberSellingItemWrapper extends TStatusWrapper {
	@c("list_trade_member_selling_item")
	private TListTradeMemberSellingItem sellingitem;

	public TListTradeMemberSellingItem getSellingitem() {
		return sellingitem;
	}

	public void setSellingitem(TListTradeMemberSellingItem sellingitem) {
		this.sellingitem = sellingitem;
	}
}
