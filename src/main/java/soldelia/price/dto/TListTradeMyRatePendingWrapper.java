package soldelia.price.dto;

import t.m.e.s.c;

/**
 * Status response whose payload is read from list_trade_my_rate_pending.
 */
public class TListTradeMyRatePendingWrapper extends TStatusWrapper
{
    @c("list_trade_my_rate_pending")
    private TListTradeMyRatePending pendinglistrate;

    public TListTradeMyRatePending getPendinglistrate()
    {
        return this.pendinglistrate;
    }

    public void setPendinglistrate(TListTradeMyRatePending pendinglistrate)
    {
        this.pendinglistrate = pendinglistrate;
    }
}
