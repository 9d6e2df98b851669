package soldelia.price.app.searchresult;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import soldelia.price.app.searchresult.SearchRepository;

/**
 * Publishes the initial lists and selects the tab for the current search type. It then starts the
 * full load, which may later override the selection.
 */
final class SearchPagerViewModel$1<T> implements Consumer {
	final SearchRepository repository;
	final SearchPagerViewModel viewModel;
	final boolean option;

	@Override
	public final void accept(Object result) {
		List list = (List)result;
		Intrinsics.checkParameterIsNotNull(list, "result");
		// Errors in the full load are ignored, and the initial lists stay displayed.
		repository.loadSearchLists(viewModel.keyword, viewModel.searchType, option)
			.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).toList()
			.subscribe(new SearchPagerViewModel$1$1(this), SearchPagerViewModel$1$2.INSTANCE);
		((MutableLiveData)viewModel.searchResults).setValue(list);
		// Takes the first list whose type equals the view model's search type.
		Observable matchingLists = Observable.fromIterable((Iterable)list).observeOn(AndroidSchedulers.mainThread()).filter(new SearchPagerViewModel$1$3(this));
		// If no list matches, the chain errors, and onErrorReturn then selects index 0.
		matchingLists.singleOrError()
				.flatMap(new SearchPagerViewModel$1$4(list))
				.onErrorReturn(SearchPagerViewModel$1$5.INSTANCE)
				.subscribe(new SearchPagerViewModel$1$6(this), SearchPagerViewModel$1$7.INSTANCE);
	}

	SearchPagerViewModel$1(SearchPagerViewModel viewModel, SearchRepository repository, boolean option) {
		this.viewModel = viewModel;
		this.repository = repository;
		this.option = option;
	}
}
