/*
 * Adds one TListTradeMyQna payload to TStatusWrapper; with no annotation, Gson maps it from the
 * JSON key list_trade_my_qna, the field's own name.
 */
package soldelia.price.dto;

public class TListTradeMyQnaWrapper extends TStatusWrapper
{
    // Instance Member Declaration
    private TListTradeMyQna list_trade_my_qna;

    // Instance Getter/Setter
    public TListTradeMyQna getList_trade_my_qna()
    {
        return list_trade_my_qna;
    }

    public void setList_trade_my_qna(TListTradeMyQna list_trade_my_qna)
    {
        this.list_trade_my_qna = list_trade_my_qna;
    }
}
