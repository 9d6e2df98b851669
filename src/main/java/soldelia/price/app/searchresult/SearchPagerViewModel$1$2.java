package soldelia.price.app.searchresult;

import io.reactivex.functions.Consumer;

/**
 * Ignores errors from the full search load.
 */
final class SearchPagerViewModel$1$2<T> implements Consumer {
	public static final SearchPagerViewModel$1$2 INSTANCE = new SearchPagerViewModel$1$2();

	@Override
	public final void accept(Object it) { }
}
