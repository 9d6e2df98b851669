/*
 * Carries a status response plus the single TradeItem that Gson reads from the JSON key
 * trade_confirm_trade into tradeConfirmitem.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TTradeConfirmWrapper extends TStatusWrapper
{
	@SerializedName("trade_confirm_trade")
	private TradeItem tradeConfirmitem;

	public TradeItem getTradeConfirmitem()
	{
		return tradeConfirmitem;
	}

	public void setTradeConfirmitem(TradeItem tradeConfirmitem)
	{
		this.tradeConfirmitem = tradeConfirmitem;
	}
}
