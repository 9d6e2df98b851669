/*
 * Binds the generic search-results view model to TMerchant items: the injected keyword and
 * repository go straight to the base class with type code "M" and the item class, adding no
 * behaviour.
 */
package soldelia.price.app.searchresult.merchant;

import javax.inject.Inject;
import javax.inject.Named;

import soldelia.price.app.searchresult.SearchItemsViewModel;
import soldelia.price.dto.TMerchant;

import org.jetbrains.annotations.NotNull;

import soldelia.price.app.searchresult.SearchRepository;

public final class SearchMerchantsViewModel extends SearchItemsViewModel<TMerchant> {
    @Inject
    public SearchMerchantsViewModel(@Named("Keyword") @NotNull String keyword, @NotNull SearchRepository repository) {
        super(keyword, repository, "M", TMerchant.class);
    }
}
