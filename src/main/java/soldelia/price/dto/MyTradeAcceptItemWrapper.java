/*
 * Reuses the selling-item wrapper's accessors but binds them to its own field, filled from the
 * JSON key list_my_trade_accepted_items, so getListSellerItem returns the accepted items.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class MyTradeAcceptItemWrapper extends MyTradeSellingItemWrapper {
    @SerializedName("list_my_trade_accepted_items")
    public TradeListSellerItem myTradeAcceptItems;

    @Override
    public TradeListSellerItem getListSellerItem() {
        return myTradeAcceptItems;
    }

    @Override
    public void setListSellerItem(TradeListSellerItem myTradeAcceptItems) {
        this.myTradeAcceptItems = myTradeAcceptItems;
    }
}
