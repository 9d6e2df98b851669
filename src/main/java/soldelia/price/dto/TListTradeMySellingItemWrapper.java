/*
 * Adds one selling-item page to TStatusWrapper, which Gson reads from the JSON key
 * list_trade_my_selling_item into the field named item.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListTradeMySellingItemWrapper extends TStatusWrapper
{
    // Instance Member Declaration
    @SerializedName("list_trade_my_selling_item")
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
