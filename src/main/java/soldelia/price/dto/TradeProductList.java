/*
 * Holds one page of trade items as Gson reads it from the keys total, trade_item and dfp_target.
 * The fields have only getters, and a key missing from the JSON leaves its field null.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * One page of the trade item list, with the total count and the ad targeting for that page.
 */
public class TradeProductList implements Serializable
{
    @SerializedName("total")
    private String total;

    @SerializedName("trade_item")
    private ArrayList<TradeItem> tradeItems;

    @SerializedName("dfp_target")
    private DfpTarget dfpTarget;

    public DfpTarget getDfpTarget()
    {
        return dfpTarget;
    }

    public String getTotal()
    {
        return total;
    }

    public ArrayList<TradeItem> getTradeItems()
    {
        return tradeItems;
    }
}
