/*
 * Binds the generic search-results view model to TradeItem items: the injected keyword and
 * repository go straight to the base class with type code "T" and the item class, adding no
 * behaviour.
 */
package soldelia.price.app.searchresult.trade;

import javax.inject.Inject;
import javax.inject.Named;

import soldelia.price.app.searchresult.SearchItemsViewModel;
import soldelia.price.dto.TradeItem;

import org.jetbrains.annotations.NotNull;

import soldelia.price.app.searchresult.SearchRepository;

public final class SearchTradeProductsViewModel extends SearchItemsViewModel<TradeItem> {
    @Inject
    public SearchTradeProductsViewModel(@Named("Keyword") @NotNull String keyword, @NotNull SearchRepository repository) {
        super(keyword, repository, "T", TradeItem.class);
    }
}
