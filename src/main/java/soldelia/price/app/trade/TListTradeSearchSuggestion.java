package soldelia.price.app.trade;

import java.io.Serializable;
import java.util.List;

import unnamed.ConfigKey;

/**
 * Config-mapped list of trade search suggestions under the key "items".
 */
public class TListTradeSearchSuggestion implements Serializable {
    @ConfigKey("items")
    List<TTradeSearchSuggestionItem> items;

}
