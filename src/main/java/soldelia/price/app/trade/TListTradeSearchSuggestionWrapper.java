package soldelia.price.app.trade;

import soldelia.price.dto.TStatusWrapper;

import unnamed.ConfigKey;

/**
 * Status response whose suggestions sit under trade_list_product_suggestion.
 */
public class TListTradeSearchSuggestionWrapper extends TStatusWrapper {
    @ConfigKey("trade_list_product_suggestion")
    TListTradeSearchSuggestion tradeListSuggestion;
}
