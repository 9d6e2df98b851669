package soldelia.price.app.searchresult;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Predicate;
import soldelia.price.app.searchresult.SearchResultList;

/**
 * Matches lists by type against the view model's current search type.
 */
final class SearchPagerViewModel$1$3<T> implements Predicate {
	final SearchPagerViewModel$1 parent;

	@Override
	public final boolean test(Object it) {
		SearchResultList item = (SearchResultList)it;
		Intrinsics.checkParameterIsNotNull(item, "<name for destructuring parameter 0>");
		return Intrinsics.areEqual((Object)item.type, (Object)parent.viewModel.searchType);
	}

	SearchPagerViewModel$1$3(SearchPagerViewModel$1 parent) {
		this.parent = parent;
	}
}
