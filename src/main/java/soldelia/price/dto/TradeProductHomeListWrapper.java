/*
 * A status response whose trade_index_item_listing array Gson reads into a public ArrayList of
 * TradeProductHomeList. The list is null when the key is missing, and the getter returns it
 * without copying.
 */
package soldelia.price.dto;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TradeProductHomeListWrapper extends TStatusWrapper
{
    @SerializedName("trade_index_item_listing")
    public ArrayList<TradeProductHomeList> productLists;

    public ArrayList<TradeProductHomeList> getProductLists()
    {
        return productLists;
    }

    public void setProductLists(ArrayList<TradeProductHomeList> productLists)
    {
        this.productLists = productLists;
    }
}
