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

/**
 * Holds the search pages, the selected tab index, the loading flag and spelling picks for one
 * keyword and search type.
 */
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
   * Package-visible so the inner consumers can read the current keyword.
   */
  @NotNull
  String keyword;
  @NotNull
  String searchType;

  public final void showLoading() {
    this.loading.setValue(true);
  }

  /**
   * Emits a one-shot event carrying the pair (search type, spelling).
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
    // First builds the initial lists from the repository, then loads full results in the consumer.
    Single searchListsSingle = Observable.create((ObservableOnSubscribe)(new SearchRepository$SearchListsOnSubscribe(mRepository))).toList();
    Intrinsics.checkExpressionValueIsNotNull(searchListsSingle, "Observable.create(Observ\u2026te()\n        }}).toList()");
    // Work runs on the io scheduler and results arrive on the main thread. Errors from the initial
    // load are ignored.
    searchListsSingle.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe((Consumer)(new SearchPagerViewModel$1(this, mRepository, option)), (Consumer)(SearchPagerViewModel$2.INSTANCE));
  }

}
