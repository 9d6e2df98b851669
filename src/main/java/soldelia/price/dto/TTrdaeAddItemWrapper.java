/*
 * A status response whose single TradeItem Gson maps from the trade_add_item key, left null when
 * that key is absent.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TTrdaeAddItemWrapper extends TStatusWrapper {

	@SerializedName("trade_add_item")
	private TradeItem item;

    public TradeItem getItem()
	{
        return item;
    }

    public void setItem(TradeItem item)
	{
        this.item = item;
    }

}
