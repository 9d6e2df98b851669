/*
 * Binds the inherited list accessors to its own field, read by Gson from
 * list_my_trade_bookmark_items, so getListSellerItem and setListSellerItem work on bookmarked
 * items.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class MyTradeBookMarkItemWrapper extends TradeSellerItemWrapper {
    @SerializedName("list_my_trade_bookmark_items")
    public TradeListSellerItem myTradeBookMarkItem;

    @Override
    public TradeListSellerItem getListSellerItem() {
        return myTradeBookMarkItem;
    }

    @Override
    public void setListSellerItem(TradeListSellerItem myTradeBookMarkItem) {
        this.myTradeBookMarkItem = myTradeBookMarkItem;
    }
}
