/*
 * Carries a status response whose list_trade_my_bookmark key Gson reads into a
 * TListTradeMyBookmark page, exposed through plain accessors.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListTradeMyBookmarkwrapper extends TStatusWrapper {
	@SerializedName("list_trade_my_bookmark")
	private TListTradeMyBookmark mybookmark;

	public TListTradeMyBookmark getMybookmark() {
		return mybookmark;
	}

	
	public void setMybookmark(TListTradeMyBookmark pMyBookmark) {
		mybookmark = pMyBookmark;
	}
}
