/*
 * Adds to TStatusWrapper the pending-rate page, which Gson reads from the JSON key
 * list_trade_my_rate_pending into the field pendinglistrate.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListTradeMyRatePendingWrapper extends TStatusWrapper
{
    @SerializedName("list_trade_my_rate_pending")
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
