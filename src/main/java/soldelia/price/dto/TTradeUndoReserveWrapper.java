/*
 * A status response carrying one TradeItem, which Gson reads from the trade_undo_reserve_item key
 * into undoReserveItem; the field remains null when the response lacks that key.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TTradeUndoReserveWrapper extends TStatusWrapper {

	@SerializedName("trade_undo_reserve_item")
	private TradeItem undoReserveItem;

    public TradeItem getUndoReserveItem() {
        return undoReserveItem;
    }

    public void setUndoReserveItem(TradeItem undoReserveItem)
    {
        this.undoReserveItem = undoReserveItem;
    }

}
