package soldelia.price.app.searchresult;

import io.reactivex.functions.Consumer;

/**
 * Ignores errors from the initial search-list load.
 */
final class SearchPagerViewModel$2<T> implements Consumer {
	public static final SearchPagerViewModel$2 INSTANCE = new SearchPagerViewModel$2();

	@Override
	public final void accept(Object it) { }
}
