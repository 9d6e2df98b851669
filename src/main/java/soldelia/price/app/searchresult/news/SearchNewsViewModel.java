/*
 * Binds the generic search-results view model to TNewsItem items: the injected keyword and
 * repository go straight to the base class with type code "N" and the item class, adding no
 * behaviour.
 */
package soldelia.price.app.searchresult.news;

import javax.inject.Inject;
import javax.inject.Named;

import soldelia.price.app.searchresult.SearchItemsViewModel;
import soldelia.price.dto.TNewsItem;

import org.jetbrains.annotations.NotNull;

import soldelia.price.app.searchresult.SearchRepository;

public final class SearchNewsViewModel extends SearchItemsViewModel<TNewsItem> {
    @Inject
    public SearchNewsViewModel(@Named("Keyword") @NotNull String keyword, @NotNull SearchRepository repository) {
        super(keyword, repository, "N", TNewsItem.class);
    }
}
