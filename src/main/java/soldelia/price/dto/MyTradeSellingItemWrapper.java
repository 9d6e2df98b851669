/*
 * Binds the list_my_trade_selling_items JSON key to the seller-item slot that the overridden
 * getter and setter of the parent wrapper expose.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class MyTradeSellingItemWrapper extends TradeSellerItemWrapper {
    @SerializedName("list_my_trade_selling_items")
    public TradeListSellerItem myTradeSellingItem;

    @Override
    public TradeListSellerItem getListSellerItem() {
        return myTradeSellingItem;
    }

    @Override
    public void setListSellerItem(TradeListSellerItem myTradeSellingItem) {
        this.myTradeSellingItem = myTradeSellingItem;
    }
}
