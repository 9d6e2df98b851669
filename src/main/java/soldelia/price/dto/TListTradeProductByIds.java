package soldelia.price.dto;

import java.util.List;

import t.m.e.s.c;

/**
 * Status response holding trade items read from the trade_item field.
 */
public class TListTradeProductByIds extends TStatusWrapper
{

    @c("trade_item")
    private List<TradeItem> products;

    public List<TradeItem> getProducts() {
        return products;
    }

    public void setProducts(List<TradeItem> products) {
        this.products = products;
    }
}
