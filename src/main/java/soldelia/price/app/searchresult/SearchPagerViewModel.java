/*
 * Drives the search result pager. The constructor loads an initial set of SearchResultList values
 * on an io thread. InitialListsConsumer publishes them, starts the full load through
 * loadSearchLists and selects the tab whose type equals searchType. When the full lists arrive
 * they replace searchResults, and FullListsConsumer may move the selection to the "M" list. Every
 * load error is swallowed, so the LiveData values keep whatever they held before.
 */
package soldelia.price.app.searchresult;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import soldelia.price.app.searchresult.SearchRepository;
import soldelia.price.app.searchresult.SearchRepository$SearchListsOnSubscribe;
import soldelia.price.app.searchresult.SearchResultList;
import io.reactivex.Single;
import soldelia.price.event.SingleLiveEvent;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Function;

public final class SearchPagerViewModel extends ViewModel {
  @NotNull
  public final LiveData<List<SearchResultList<?>>> searchResults;
  @NotNull
  public final MutableLiveData<Integer> selectedIndex;
  @NotNull
  public final SingleLiveEvent<Boolean> loading;
  @NotNull
  public final SingleLiveEvent<Pair<String, String>> spellingSelection;
  /**
   * Package-private so InitialListsConsumer reads the current keyword and type when the initial
   * lists arrive.
   */
  @NotNull
  String keyword;
  @NotNull
  String searchType;

  /**
   * Posts true on the loading event; nothing in this class ever posts false.
   */
  public final void showLoading() {
    this.loading.setValue(true);
  }

  /**
   * Emits the chosen spelling together with its search type as a one-shot event for observers.
   */
  public final void selectSpelling(@NotNull String searchType, @NotNull String spelling) {
    Intrinsics.checkParameterIsNotNull(searchType, "searchType");
    Intrinsics.checkParameterIsNotNull(spelling, "spelling");
    this.spellingSelection.setValue(new Pair(searchType, spelling));
  }

  @Inject
  public SearchPagerViewModel(@Named("Keyword") @NotNull String mKeyword,
                              @Named("SearchType") @NotNull String mSearchType,
                              final boolean option,
                              @NotNull final SearchRepository mRepository) {
    Intrinsics.checkParameterIsNotNull(mKeyword, "mKeyword");
    Intrinsics.checkParameterIsNotNull(mSearchType, "mSearchType");
    Intrinsics.checkParameterIsNotNull(mRepository, "mRepository");
    this.keyword = mKeyword;
    this.searchType = mSearchType;
    this.searchResults = (LiveData)(new MutableLiveData());
    this.selectedIndex = new MutableLiveData();
    this.loading = new SingleLiveEvent();
    this.spellingSelection = new SingleLiveEvent();
    // The initial lists come from SearchRepository$SearchListsOnSubscribe and are gathered into
    // one list before they are delivered.
    Single searchListsSingle = Observable.create((ObservableOnSubscribe)(new SearchRepository$SearchListsOnSubscribe(mRepository))).toList();
    Intrinsics.checkExpressionValueIsNotNull(searchListsSingle, "Observable.create(Observ\u2026te()\n        }}).toList()");
    // Work runs on the io scheduler and results come back on the main thread, where
    // LiveData.setValue must be called.
    searchListsSingle.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe((Consumer)(new InitialListsConsumer(this, mRepository, option)), (Consumer)(InitialLoadErrorIgnorer.INSTANCE));
  }

    /**
     * Handles the initial lists and keeps the repository and option so it can start the full load
     * with the view model's keyword and type.
     */
    static final class InitialListsConsumer<T> implements Consumer {
    	final SearchRepository repository;
    	final SearchPagerViewModel viewModel;
    	final boolean option;

    	@Override
    	public final void accept(Object result) {
    		List list = (List)result;
    		Intrinsics.checkParameterIsNotNull(list, "result");
    		// The full load starts before the initial lists are published; its results come back
    		// on the main thread and replace the initial lists when they arrive.
    		repository.loadSearchLists(viewModel.keyword, viewModel.searchType, option)
    			.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).toList()
    			.subscribe(new FullListsConsumer(this), FullLoadErrorIgnorer.INSTANCE);
    		((MutableLiveData)viewModel.searchResults).setValue(list);
    		// Finds the list whose type equals searchType; singleOrError fails on zero or several
    		// matches, and that failure becomes index 0. For example, with types E, P, M and
    		// searchType "P" the index is 1, and with searchType "X" it is 0.
    		Observable matchingLists = Observable.fromIterable((Iterable)list).observeOn(AndroidSchedulers.mainThread()).filter(new SearchTypeFilter(this));
    		matchingLists.singleOrError()
    				.flatMap(new ListIndexMapper(list))
    				.onErrorReturn(FirstTabOnError.INSTANCE)
    				.subscribe(new SelectedIndexConsumer(this), TabErrorIgnorer.INSTANCE);
    	}

    	InitialListsConsumer(SearchPagerViewModel viewModel, SearchRepository repository, boolean option) {
    		this.viewModel = viewModel;
    		this.repository = repository;
    		this.option = option;
    	}
    }

    static final class FullListsConsumer<T> implements Consumer {
    	final InitialListsConsumer parent;

    	// Selects the "M" list when the "E" and "P" lists are empty and "M" is not.
    	@Override
    	public final void accept(Object it) {
    		List searchLists = (List)it;
    		((MutableLiveData)parent.viewModel.searchResults).setValue(searchLists);
    		Intrinsics.checkExpressionValueIsNotNull(searchLists, "searchLists");
    		boolean hasE = false;
    		boolean hasP = false;
    		boolean hasM = false;
    		// Stays -1 until a non-empty "M" list is seen; indexOf gives the position of the first
    		// element equal to that list.
    		int matchIndex = -1;

    		for (SearchResultList item : (List<SearchResultList>)searchLists) {
    			Integer count = item.count;
    			// A null count is treated as non-empty; only a count of exactly 0 marks an "E" or
    			// "P" list as empty, and an "M" list with count 0 never sets hasM.
    			if (count == null || count.intValue() != 0) {
    				String type = item.type;
    				// The hashCode test is only a quick pre-check; equals decides the match.
    				if (type.hashCode() != 77 || !type.equals("M")) {
    					continue;
    				}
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

    		// If any of these conditions is false, the selection made from the searchType match is
    		// kept.
    		if (hasE && hasP && hasM && matchIndex != -1) {
    			parent.viewModel.selectedIndex.setValue(matchIndex);
    		}
    	}

    	FullListsConsumer(InitialListsConsumer parent) {
    		this.parent = parent;
    	}
    }

    /**
     * Swallows full-load errors, so the initial lists stay in searchResults.
     */
    static final class FullLoadErrorIgnorer<T> implements Consumer {
    	public static final FullLoadErrorIgnorer INSTANCE = new FullLoadErrorIgnorer();

    	@Override
    	public final void accept(Object it) { }
    }

    /**
     * Passes only lists whose type equals the view model's current searchType, using null-safe
     * equality.
     */
    static final class SearchTypeFilter<T> implements Predicate {
    	final InitialListsConsumer parent;

    	@Override
    	public final boolean test(Object it) {
    		SearchResultList item = (SearchResultList)it;
    		Intrinsics.checkParameterIsNotNull(item, "<name for destructuring parameter 0>");
    		return Intrinsics.areEqual((Object)item.type, (Object)parent.viewModel.searchType);
    	}

    	SearchTypeFilter(InitialListsConsumer parent) {
    		this.parent = parent;
    	}
    }

    /**
     * Maps a matched list to its position; because indexOf uses equals, an equal element earlier
     * in the list would give the earlier index.
     */
    static final class ListIndexMapper<T, R> implements Function {
    	final List list;

    	@Override
    	public final Object apply(Object it) {
    		SearchResultList item = (SearchResultList)it;
    		Intrinsics.checkParameterIsNotNull(item, "t");
    		return Single.just(Integer.valueOf(list.indexOf(item)));
    	}

    	ListIndexMapper(List list) {
    		this.list = list;
    	}
    }

    /**
     * Error fallback for the tab lookup that selects the first tab when no single list matches
     * searchType.
     */
    static final class FirstTabOnError<T, R> implements Function {
    	public static final FirstTabOnError INSTANCE = new FirstTabOnError();

    	@Override
    	public final Object apply(Object it) {
    		Intrinsics.checkParameterIsNotNull((Throwable)it, "it");
    		return 0;
    	}
    }

    /**
     * Writes the resolved index on the main thread, since observeOn moved the lookup there before
     * the filter.
     */
    static final class SelectedIndexConsumer<T> implements Consumer {
    	final InitialListsConsumer parent;

    	@Override
    	public final void accept(Object it) {
    		Integer index = (Integer)it;
    		parent.viewModel.selectedIndex.setValue(index);
    	}

    	SelectedIndexConsumer(InitialListsConsumer parent) {
    		this.parent = parent;
    	}
    }

    /**
     * Drops any error that still reaches the tab subscription, leaving selectedIndex unchanged.
     */
    static final class TabErrorIgnorer<T> implements Consumer {
    	public static final TabErrorIgnorer INSTANCE = new TabErrorIgnorer();

    	@Override
    	public final void accept(Object it) { }
    }

    /**
     * Drops initial-load errors, so searchResults and selectedIndex stay unset and the full load
     * is never started.
     */
    static final class InitialLoadErrorIgnorer<T> implements Consumer {
    	public static final InitialLoadErrorIgnorer INSTANCE = new InitialLoadErrorIgnorer();

    	@Override
    	public final void accept(Object it) { }
    }
}
