/*
 * Gson response model adding the "trade_list_product_suggestion" object to the status fields
 * inherited from TStatusWrapper.
 */
package soldelia.price.app.trade;

import soldelia.price.dto.TStatusWrapper;

import com.google.gson.annotations.SerializedName;

public class TListTradeSearchSuggestionWrapper extends TStatusWrapper {
    @SerializedName("trade_list_product_suggestion")
    TListTradeSearchSuggestion tradeListSuggestion;
}
