/*
 * A status response holding one promoted TradeItem, which Gson reads from the trade_promo_item key
 * into promoitem.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TTradePromoWrapper extends TStatusWrapper
{
	@SerializedName("trade_promo_item")
	private TradeItem promoitem;

	public TradeItem getPromoitem()
	{
		return promoitem;
	}

	public void setPromoitem(TradeItem promoitem)
	{
		this.promoitem = promoitem;
	}
}
