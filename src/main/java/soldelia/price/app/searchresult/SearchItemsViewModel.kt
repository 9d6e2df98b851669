package soldelia.price.app.searchresult

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import soldelia.price.dto.TOption

import soldelia.price.app.searchresult.LiveEvent
import soldelia.price.app.searchresult.SearchList
import soldelia.price.app.searchresult.SearchRepository
import unnamed.cfe
import unnamed.cfr
import unnamed.cgc
import unnamed.cgg
import unnamed.cjt
import unnamed.cju
import unnamed.cjv

/**
 * Results from the repository are shared across item types, so only lists whose itemClass equals
 * clazz are published here.
 */
open class SearchItemsViewModel<T> (private var keyword: String, protected var repository: SearchRepository, private var searchType: String, internal var clazz: Class<T>) : ViewModel() {

    val searchList = MutableLiveData<SearchList<T>>()
    val loading = MutableLiveData<Boolean>()
    val sortOption = MutableLiveData<TOption>()
    val refreshing = MutableLiveData<Boolean>()
    val combinedVisibility = LiveEvent<Boolean>()
    private val visibleToUserSubject: cjv<Boolean>
    private val viewCreatedSubject: cjv<Boolean>

    init {
        repository.search(keyword, searchType, false)
            .a(cfr.a())
            .b(cjt.b())
            .a( cgg{
                    // Drops emissions for other item classes before the loading flags are touched.
                    o: Any? -> (o as SearchList<T>).itemClass == clazz
            })
            .d(cgc { o: Any? -> loading.value = true })
            .b(cgc { o: Any? -> loading.value = false })
            .a(cgc {
                    o: Any? ->
                loading.value = false
                // The null check and class check repeat the filter so a mismatched or null list
                // never reaches searchList.
                val searchList = o as SearchList<T>?
                if (searchList != null && searchList.itemClass == clazz) {
                    try {
                        // Setting LiveData.value must happen on the main thread, which the
                        // scheduler switch above arranges.
                        this@SearchItemsViewModel.searchList.value = searchList
                    } catch (e: Exception) {
                        throw RuntimeException(e)
                    }

                }
            }, InitialLoadErrorHandler.INSTANCE)

        // Visibility and view creation are tracked separately and merged below, so
        // combinedVisibility fires only once both have emitted.
        visibleToUserSubject = cju.b<Boolean>()
        visibleToUserSubject.c(VisibleHintLogger.INSTANCE).d()

        viewCreatedSubject = cju.b<Boolean>()
        viewCreatedSubject.c(ViewStateLogger.INSTANCE).d()

        // Emits true only when the view is both visible to the user and created.
        cfe.a(visibleToUserSubject, viewCreatedSubject, VisibleAndCreatedCombiner.INSTANCE)
            .a(cgc {
                    o: Any?  -> combinedVisibility.value = o as Boolean }, CombinedVisibilityErrorHandler.INSTANCE)
    }

    fun refresh() {
        refreshing.value = true
        // Resetting the page to zero makes the load start again from the first page; a missing
        // list is skipped.
        repository.getSearchList(searchType)?.page = 0
        loadList()
    }

    fun loadList() {
        repository.load(searchType)
            .a(cfr.a())
            .b(cjt.b())
            .a(cgg {
                    o: Any? -> (o as SearchList<T>).itemClass == clazz
            })
            .d(cgc { o: Any? -> loading.value = true })
            .b(cgc { o: Any? ->
                loading.value = false
                // Both flags are cleared on completion as well as on each result, so the spinner
                // stops even when the filter drops every emission.
                refreshing.value = false
            })
            .a(cgc {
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
        // Page and sort are set on the shared list before refresh so the reload uses the new order
        // from page zero.
        repository.getSearchList(searchType)?.let {
            it.page = 0
            it.sortOption = sortOption
        }
        refresh()
        // Observers see the new option after the reload has been started.
        this.sortOption.value = sortOption
    }

    open fun setVisibleToUser(visibleToUser: Boolean) {
        visibleToUserSubject.a_(visibleToUser)
    }

    fun setViewCreated(viewCreated: Boolean) {
        viewCreatedSubject.a_(viewCreated)
    }

    companion object {

        val TAG = "SearchItemsViewModel"
    }

}
