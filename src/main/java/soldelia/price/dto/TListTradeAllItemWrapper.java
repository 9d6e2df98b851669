package soldelia.price.dto;

import t.m.e.s.c;

/**
 * Holds the object read from the "list_trade_all_item" key of a status response.
 */
public class TListTradeAllItemWrapper extends TStatusWrapper {
	
	@c("list_trade_all_item")
	private TListTradeAllItem listitem;

	public TListTradeAllItem getListitem() {
		return listitem;
	}

	public void setListitem(TListTradeAllItem listitem) {
		this.listitem = listitem;
	}
}
