package soldelia.price.dto;

import t.m.e.s.c;

/**
 * Status response whose selling item list is read from list_trade_my_selling_item.
 */
public class TListTradeMySellingItemWrapper extends TStatusWrapper
{
    // Instance Member Declaration
    @c("list_trade_my_selling_item")
    private TListTradeMySellingItem item;

    // Instance Getter/Setter
    public TListTradeMySellingItem getItem()
    {
        return item;
    }

    public void setItem(TListTradeMySellingItem item)
    {
        this.item = item;
    }
}
