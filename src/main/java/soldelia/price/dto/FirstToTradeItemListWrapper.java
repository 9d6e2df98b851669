/*
 * Reads the trade product list from the "list_trade_item" JSON key, overriding the parent's
 * accessors so they use this class's own private field.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class FirstToTradeItemListWrapper extends TradeProductListWrapper{

	@SerializedName("list_trade_item")
	private TradeProductList tradeProductList;

	@Override
	public TradeProductList getTradeProductList() {
		return tradeProductList;
	}

	@Override
	public void setTradeProductList(TradeProductList tradeProductList) {
		this.tradeProductList = tradeProductList;
	}

}
