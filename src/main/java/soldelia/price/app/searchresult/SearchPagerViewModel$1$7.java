package soldelia.price.app.searchresult;

import io.reactivex.functions.Consumer;

/**
 * Ignores errors when choosing the initial tab.
 */
final class SearchPagerViewModel$1$7<T> implements Consumer {
	public static final SearchPagerViewModel$1$7 INSTANCE = new SearchPagerViewModel$1$7();

	@Override
	public final void accept(Object it) { }
}
