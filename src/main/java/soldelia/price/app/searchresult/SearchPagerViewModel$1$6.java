package soldelia.price.app.searchresult;

import io.reactivex.functions.Consumer;

/**
 * Posts the chosen tab index. It must run on the main thread.
 */
final class SearchPagerViewModel$1$6<T> implements Consumer {
	final SearchPagerViewModel$1 parent;

	@Override
	public final void accept(Object it) {
		Integer index = (Integer)it;
		parent.viewModel.selectedIndex.setValue(index);
	}

	SearchPagerViewModel$1$6(SearchPagerViewModel$1 parent) {
		this.parent = parent;
	}
}
