/*
 * Pairs a TTradeItemDetail with the status fields inherited from TStatusWrapper; the accessors
 * keep the field's snake_case name.
 */
package soldelia.price.dto;

public class TTradeItemDetailWrapper extends TStatusWrapper{
    private TTradeItemDetail trade_item_detail;

    public TTradeItemDetail getTrade_item_detail() {
        return trade_item_detail;
    }

    public void setTrade_item_detail(TTradeItemDetail trade_item_detail) {
        this.trade_item_detail = trade_item_detail;
    }
}
