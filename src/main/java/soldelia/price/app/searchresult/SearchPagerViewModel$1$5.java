package soldelia.price.app.searchresult;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Any error selects the first tab.
 */
final class SearchPagerViewModel$1$5<T, R> implements Function {
	public static final SearchPagerViewModel$1$5 INSTANCE = new SearchPagerViewModel$1$5();

	@Override
	public final Object apply(Object it) {
		Intrinsics.checkParameterIsNotNull((Throwable)it, "it");
		return 0;
	}
}
