/*
 * Binds the generic search-results view model to EcomProductDetail items: the injected keyword and
 * repository go straight to the base class with type code "E" and the item class, adding no
 * behaviour.
 */
package soldelia.price.app.searchresult.ec;

import javax.inject.Inject;
import javax.inject.Named;

import soldelia.price.app.searchresult.SearchItemsViewModel;
import soldelia.price.dto.EcomProductDetail;

import org.jetbrains.annotations.NotNull;

import soldelia.price.app.searchresult.SearchRepository;

public final class SearchEcProductsViewModel extends SearchItemsViewModel<EcomProductDetail> {
    @Inject
    public SearchEcProductsViewModel(@Named("Keyword") @NotNull String keyword, @NotNull SearchRepository repository) {
        super(keyword, repository, "E", EcomProductDetail.class);
    }
}
