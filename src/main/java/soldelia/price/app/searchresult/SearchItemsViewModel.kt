/*
 * Holds search results for one searchType and item class as LiveData, loading them from the
 * repository on construction and again on refresh or re-sort. Each load is observed on the Android
 * main thread and filtered to lists whose itemClass equals clazz. Each load also sets the loading
 * and refreshing flags around the result. Visibility and view-created flags pushed from outside
 * are joined into combinedVisibility, which is true only when both latest values are true.
 */
package soldelia.price.app.searchresult

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import soldelia.price.base.dto.TOption

import soldelia.price.event.SingleLiveEvent as LiveEvent
import soldelia.price.app.searchresult.SearchList
import soldelia.price.app.searchresult.SearchRepository
import io.reactivex.Observable as cfe
import io.reactivex.android.schedulers.AndroidSchedulers as cfr
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer as cgc
import io.reactivex.functions.Predicate as cgg
import io.reactivex.schedulers.Schedulers as cjt
import io.reactivex.subjects.PublishSubject as cju
import io.reactivex.subjects.Subject as cjv

open class SearchItemsViewModel<T> (private var keyword: String, @JvmField protected var repository: SearchRepository, private var searchType: String, internal var clazz: Class<T>) : ViewModel() {

    @JvmField val searchList = MutableLiveData<SearchList<T>>()
    @JvmField val loading = MutableLiveData<Boolean>()
    @JvmField val sortOption = MutableLiveData<TOption>()
    @JvmField val refreshing = MutableLiveData<Boolean>()
    @JvmField val combinedVisibility = LiveEvent<Boolean>()
    private val visibleToUserSubject: cjv<Boolean>
    private val viewCreatedSubject: cjv<Boolean>

    init {
        // The initial load starts in the constructor; loading is set true on subscribe and cleared
        // both on the first item and on termination, so it drops even if the stream stays open.
        repository.search(keyword, searchType, false)
            .observeOn(cfr.mainThread())
            .subscribeOn(cjt.io())
            .filter( cgg{
                    o: Any? -> (o as SearchList<T>).itemClass == clazz
            })
            .doOnSubscribe(cgc { o: Any? -> loading.value = true })
            .doOnTerminate(Action { loading.value = false })
            .subscribe(cgc {
                    o: Any? ->
                loading.value = false
                val searchList = o as SearchList<T>?
                if (searchList != null && searchList.itemClass == clazz) {
                    // An exception thrown inside onNext is routed by RxJava to onError, where
                    // InitialLoadErrorHandler drops it and the subscription ends.
                    try {
                        this@SearchItemsViewModel.searchList.value = searchList
                    } catch (e: Exception) {
                        throw RuntimeException(e)
                    }

                }
            }, InitialLoadErrorHandler.INSTANCE)

        visibleToUserSubject = cju.create<Boolean>()
        visibleToUserSubject.doOnNext(VisibleHintLogger.INSTANCE).subscribe()

        viewCreatedSubject = cju.create<Boolean>()
        viewCreatedSubject.doOnNext(ViewStateLogger.INSTANCE).subscribe()

        // combineLatest emits nothing until each subject has emitted once; after that every new
        // value recomputes the AND, e.g. visible=true, created=false gives false, then
        // created=true gives true.
        cfe.combineLatest(visibleToUserSubject, viewCreatedSubject, VisibleAndCreatedCombiner.INSTANCE)
            .subscribe(cgc {
                    o: Any?  -> combinedVisibility.value = o as Boolean }, CombinedVisibilityErrorHandler.INSTANCE)
    }

    fun refresh() {
        refreshing.value = true
        // If the repository has no list for this searchType, the page reset is skipped but the
        // load still runs.
        repository.getSearchList(searchType)?.page = 0
        loadList()
    }

    fun loadList() {
        repository.load(searchType)
            .observeOn(cfr.mainThread())
            .subscribeOn(cjt.io())
            .filter(cgg {
                    o: Any? -> (o as SearchList<T>).itemClass == clazz
            })
            .doOnSubscribe(cgc { o: Any? -> loading.value = true })
            .doOnTerminate(Action {
                loading.value = false
                // Both flags are cleared here and in onNext, so a refresh ends when the first
                // matching list arrives or the stream terminates.
                refreshing.value = false
            })
            .subscribe(cgc {
                    o: Any? ->
                loading.value = false
                refreshing.value = false
                val searchList = o as SearchList<T>?
                if (searchList != null && searchList.itemClass == clazz) {
                    try {
                        this@SearchItemsViewModel.searchList.value = searchList
                    } catch (e: Exception) {
                        throw RuntimeException(e)
                    }

                }
            }, RefreshErrorHandler.INSTANCE)
    }

    fun sortBy(sortOption: TOption) {
        // The sort option is stored on the repository's list before refresh starts the load; the
        // sortOption LiveData changes only after that load has started.
        repository.getSearchList(searchType)?.let {
            it.page = 0
            it.sortOption = sortOption
        }
        refresh()
        this.sortOption.value = sortOption
    }

    open fun setVisibleToUser(visibleToUser: Boolean) {
        visibleToUserSubject.onNext(visibleToUser)
    }

    fun setViewCreated(viewCreated: Boolean) {
        viewCreatedSubject.onNext(viewCreated)
    }

    companion object {

        val TAG = "SearchItemsViewModel"
    }

}
