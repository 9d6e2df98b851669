/*
 * Extends the status wrapper with the image object Gson maps from key trade_add_item_image.
 */
package soldelia.price.app.trade.dto;

import soldelia.price.dto.TStatusWrapper;

import com.google.gson.annotations.SerializedName;

public class TTradeAddItemImageWrapper extends TStatusWrapper {
    @SerializedName("trade_add_item_image")
    public TTradeAddItemImage tradeAddItemImage;
}
