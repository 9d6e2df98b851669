package soldelia.price.dto;

import t.m.e.s.c;

/**
 * Status response; the key "trade_contact_seller" holds a TradeItem.
 */
public class TContactSellerWrapper extends TStatusWrapper {
    @c("trade_contact_seller") private TradeItem tradeitem;

    public TradeItem getTradeitem() {
        return tradeitem;
    }

    public void setTradeitem(TradeItem tradeitem) {
        this.tradeitem = tradeitem;
    }
}
