/*
 * A status response wrapping one TradeListSellerItem page, which Gson reads from
 * list_trade_member_selling_item; the public field and the accessors share the same reference.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TradeSellerItemWrapper extends TStatusWrapper
{
    @SerializedName("list_trade_member_selling_item")
    public TradeListSellerItem listSellerItem;

    public TradeListSellerItem getListSellerItem() {
        return listSellerItem;
    }

    public void setListSellerItem(TradeListSellerItem listSellerItem)
    {
        this.listSellerItem = listSellerItem;
    }

}
