/*
 * A status response with three UnReadCount entries that Gson reads from the keys announ, imunread
 * and trade_imunread. The accessors for announ are named AnnounUnReadCount.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class UnReadCountWrapper extends TStatusWrapper
{
    @SerializedName("announ")
    private UnReadCount announ;

    @SerializedName("imunread")
    private UnReadCount imunread;

    @SerializedName("trade_imunread")
    private UnReadCount tradeImUnRead;

    public UnReadCount getAnnounUnReadCount() {
        return announ;
    }

    public UnReadCount getImunread() {
        return imunread;
    }

    public UnReadCount getTradeImUnRead() {
        return tradeImUnRead;
    }

    /**
     * Prints the incoming count to standard output before storing it, so a null argument throws
     * NullPointerException before the field is touched. Gson fills the field directly and does not
     * call this setter.
     */
    public void setAnnounUnReadCount(UnReadCount announ)
    {
        System.out.println("UnReadCount"+announ.getUnread());
        this.announ = announ;
    }

    public void setImunread(UnReadCount imunread)
    {
        this.imunread = imunread;
    }

    public void setTradeImUnRead(UnReadCount tradeImUnRead)
    {
        this.tradeImUnRead = tradeImUnRead;
    }
}
