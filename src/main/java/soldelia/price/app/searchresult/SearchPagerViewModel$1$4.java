package soldelia.price.app.searchresult;

import java.util.List;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import soldelia.price.app.searchresult.SearchResultList;
import io.reactivex.Single;

/**
 * Maps the matched list to its position. indexOf uses equals, so an equal earlier item gives that
 * earlier index.
 */
final class SearchPagerViewModel$1$4<T, R> implements Function {
	final List list;

	@Override
	public final Object apply(Object it) {
		SearchResultList item = (SearchResultList)it;
		Intrinsics.checkParameterIsNotNull(item, "t");
		return Single.just(Integer.valueOf(list.indexOf(item)));
	}

	SearchPagerViewModel$1$4(List list) {
		this.list = list;
	}
}
