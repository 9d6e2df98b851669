/*
 * Adds one TListTradeMyRated payload to TStatusWrapper; Gson maps it from the JSON key
 * list_trade_my_rated, the field's own name.
 */
package soldelia.price.dto;

public class TListTradeMyRatedWrapper extends TStatusWrapper
{
    // Instance Member Declaration
    private TListTradeMyRated list_trade_my_rated;

    // Instance Getter/Setter
    public TListTradeMyRated getList_trade_my_rated()
    {
        return list_trade_my_rated;
    }

    public void setList_trade_my_rated(TListTradeMyRated list_trade_my_rated)
    {
        this.list_trade_my_rated = list_trade_my_rated;
    }
}
