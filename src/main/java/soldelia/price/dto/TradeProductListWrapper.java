/*
 * A status response carrying one TradeProductList object, which Gson reads from the
 * list_trade_all_item key; it remains null when that key is missing.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TradeProductListWrapper extends TStatusWrapper
{
	@SerializedName("list_trade_all_item")
	private TradeProductList tradeProductList;

	public TradeProductList getTradeProductList()
	{
		return tradeProductList;
	}

	public void setTradeProductList(TradeProductList tradeProductList)
	{
		this.tradeProductList = tradeProductList;
	}

}
