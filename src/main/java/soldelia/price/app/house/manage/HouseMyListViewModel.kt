/*
 * Backs the user's own house list: it loads from the repository on the io scheduler and pushes
 * results, loading flags and errors into the LiveData fields it inherits. It registers with the
 * default EventBus when created and unregisters in onCleared. While registered, it handles
 * house-update events by reloading only the changed house. That reload goes through a Volley
 * RequestFuture wrapped in a Single, and a HouseUpdateListener swaps the fresh house into the list
 * and republishes it.
 */
package soldelia.price.app.house.manage

import com.android.volley.toolbox.RequestFuture
import soldelia.price.app.house.dto.House
import soldelia.price.app.house.dto.HouseMyListWrapper
import soldelia.price.app.house.list.HouseListViewModel
import soldelia.price.service.TPhoneService
import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import soldelia.price.event.AppEvents
import soldelia.price.util.CrashLogger
import de.greenrobot.event.EventBus
import soldelia.price.app.HouseRepository
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

class HouseMyListViewModel @Inject constructor(private val repository: HouseRepository) : HouseListViewModel() {

    init {
        EventBus.getDefault().register(this)
        load()
        // Set as soon as load() has subscribed; the fetch runs asynchronously, so this does not
        // wait for its result.
        emptyState.value = true
    }

    override fun refresh() {
        refreshing.value = true
        // Resets the repository's page counter and cached houses before loading again.
        repository.page = 1
        repository.houses.clear()
        load()
    }

    override fun load() {
        repository.fetchHouses()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loading.value = true
                }
                .subscribe({ it ->
                    hasMore.value = it.hasMoreItem
                    loading.value = false
                    refreshing.value = false
                    houses.value = it
                }, {
                    CrashLogger.logError(it)
                    loading.value = false
                    refreshing.value = false
                    // Only the cause is exposed, so errors may receive null.
                    errors.value = it.cause
                })
    }

    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun onEventMainThread(event: AppEvents.HouseUpdatedEvent) {
        // Works on a copy of the current wrapper; a missing value or a null house list ends
        // handling.
        houses.value?.copy()?.let {
            val houses = it.houses ?: return
            for ((index, house) in houses.withIndex()) {
                // A house matches on either its published id or its draft id; break stops after
                // the first match.
                if (house.id == event.pid || house.id == event.draftId) {
                    // Reload the matching house and put it in place of the old entry
                    val future = RequestFuture.newFuture<HouseMyListWrapper>()
                    TPhoneService.getInstance(repository, TPhoneService.UrlType.PROPERTY)
                            .getMyPropertiesByIds(future, future, event.pid, event.draftId)
                    Single.fromFuture(future)
                            .map<House> { it.listHouse.houses?.getOrNull(0) }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(HouseUpdateListener(index, houses, this, event, it), ErrorLogger.instance)
                    break
                }
            }
        }
    }
}
