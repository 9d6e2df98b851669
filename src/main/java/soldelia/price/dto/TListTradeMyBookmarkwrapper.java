package soldelia.price.dto;

import t.m.e.s.c;

/**
 * Holds the object read from the "list_trade_my_bookmark" key of a status response.
 */
public class TListTradeMyBookmarkwrapper extends TStatusWrapper {
	@c("list_trade_my_bookmark")
	private TListTradeMyBookmark mybookmark;

	public TListTradeMyBookmark getMybookmark() {
		return mybookmark;
	}

	
	public void setMybookmark(TListTradeMyBookmark pMyBookmark) {
		mybookmark = pMyBookmark;
	}
}
