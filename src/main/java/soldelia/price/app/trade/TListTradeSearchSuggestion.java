/*
 * Gson model for a suggestion list, mapping the JSON "items" array to TTradeSearchSuggestionItem
 * entries.
 */
package soldelia.price.app.trade;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TListTradeSearchSuggestion implements Serializable {
    @SerializedName("items")
    List<TTradeSearchSuggestionItem> items;

}
