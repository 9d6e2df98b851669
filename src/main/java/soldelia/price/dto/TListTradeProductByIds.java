/*
 * Extends TStatusWrapper with a list of TradeItem products that Gson reads from the JSON key
 * "trade_item".
 */
package soldelia.price.dto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TListTradeProductByIds extends TStatusWrapper
{

    @SerializedName("trade_item")
    private List<TradeItem> products;

    public List<TradeItem> getProducts() {
        return products;
    }

    public void setProducts(List<TradeItem> products) {
        this.products = products;
    }
}
