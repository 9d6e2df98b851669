package soldelia.price.app.searchresult;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import soldelia.price.app.searchresult.SearchResultList;

/**
 * Replaces the displayed lists with the fully loaded ones.
 */
final class SearchPagerViewModel$1$1<T> implements Consumer {
	final SearchPagerViewModel$1 parent;

	// Selects the "M" list when the "E" and "P" lists are empty and "M" is not.
	@Override
	public final void accept(Object it) {
		List searchLists = (List)it;
		((MutableLiveData)parent.viewModel.searchResults).setValue(searchLists);
		Intrinsics.checkExpressionValueIsNotNull(searchLists, "searchLists");
		boolean hasE = false;
		boolean hasP = false;
		boolean hasM = false;
		int matchIndex = -1;

		for (SearchResultList item : (List<SearchResultList>)searchLists) {
			Integer count = item.count;
			// A null count counts as non-empty. Only an explicit 0 marks a list as empty.
			if (count == null || count.intValue() != 0) {
				String type = item.type;
				if (type.hashCode() != 77 || !type.equals("M")) {
					continue;
				}
				// If several "M" lists are non-empty, the last one wins.
				matchIndex = searchLists.indexOf(item);
				hasM = true;
				continue;
			}
			String type = item.type;
			switch(type.hashCode()) {
				case 69:
					if (type.equals("E")) {
						hasE = true;
					}
					break;
				case 80:
					if (type.equals("P")) {
						hasP = true;
					}
			}
		}

		// If the condition is not met, the selected index set earlier is left unchanged.
		if (hasE && hasP && hasM && matchIndex != -1) {
			parent.viewModel.selectedIndex.setValue(matchIndex);
		}
	}

	SearchPagerViewModel$1$1(SearchPagerViewModel$1 parent) {
		this.parent = parent;
	}
}
