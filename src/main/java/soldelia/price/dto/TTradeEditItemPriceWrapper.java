/*
 * A status response carrying one TradeItem, which Gson maps from the key trace_edit_item_price;
 * the key must match the incoming JSON spelling exactly.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TTradeEditItemPriceWrapper extends TStatusWrapper{

    @SerializedName("trace_edit_item_price")
    private TradeItem editItem;

    public TradeItem getEditItem() {
        return editItem;
    }

    public void setEditItem(TradeItem editItem) {
        this.editItem = editItem;
    }


}
