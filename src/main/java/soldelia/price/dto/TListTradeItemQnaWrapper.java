/*
 * Carries a status response whose JSON key list_trade_item_qna Gson reads into a
 * TListTradeItemQna, reached through the snake-case accessors.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListTradeItemQnaWrapper extends TStatusWrapper {

	@SerializedName("list_trade_item_qna")
	private TListTradeItemQna trade_item_qna;

	public TListTradeItemQna getTrade_item_qna() {
		return trade_item_qna;
	}

	public void setTrade_item_qna(TListTradeItemQna pTrade_item_qna) {
		trade_item_qna = pTrade_item_qna;
	}
}
