/*
 * Backs a house detail screen. The house is fetched from the repository on an IO thread and
 * published to inherited observable values on the main thread. Bookmark toggles go out as a Volley
 * request future wrapped in a Single. From construction until onCleared, the object listens on the
 * default EventBus so it can reload a changed house.
 */
package soldelia.price.app.house.detail

import com.android.volley.toolbox.RequestFuture
import javax.inject.Inject
import soldelia.price.app.house.dto.House
import soldelia.price.dto.HouseDetailWrapper
import soldelia.price.base.dto.TStatus
import soldelia.price.exception.NWServiceStatusError
import io.reactivex.android.schedulers.AndroidSchedulers
import soldelia.price.event.AppEvents
import io.reactivex.functions.Consumer
import soldelia.price.util.CrashLogger
import de.greenrobot.event.EventBus
import soldelia.price.app.HouseRepository
import soldelia.price.util.MemberManager
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

class HouseDetailViewModelImpl @Inject constructor(private val repository: HouseRepository,  private val memberManager: MemberManager) : HouseDetailViewModel() {
    /**
     * The last house that loaded successfully. It stays unset until the first load succeeds;
     * onBookmarkClicked checks for that, but clear does not.
     */
    private lateinit var internalHouseDetail: House

    init {
        EventBus.getDefault().register(this)
        loadHouseDetail()
    }

    override fun load() {
        loadHouseDetail()
    }

    override fun onBookmarkClicked() {

        // A logged-out click sends no request; it hands this same method to loadResult so an
        // observer can run the click again.
        if (!memberManager.isLoggedIn) {
            loadResult.value = this::onBookmarkClicked
            return
        }
        if (!::internalHouseDetail.isInitialized) {
            return
        }
        val value = favorite.value
        val target = value == internalHouseDetail.isBookMarked()
        // The future is both the success and the error listener, and Single.fromFuture then blocks
        // on it on an IO thread.
        val future: RequestFuture<TStatus> = RequestFuture.newFuture()
        // Whether to add or remove is decided from the repository's copy of the house, not from
        // the local field.
        if (repository.internalHouseDetail.isBookMarked()) {
            repository.phoneService.removeBookmark(future, future, repository.internalHouseDetail.id)
        } else {
            repository.phoneService.addBookmark(future, future, repository.internalHouseDetail.id)
        }
        Single.fromFuture(future)
                .map(repository.BookmarkMapper())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<TStatus> { status ->
                    favorite.value = internalHouseDetail.isBookMarked()
                    // On both success and failure, favorite is re-read from the local house
                    // instead of being flipped, and here the mapped status message goes to
                    // searchText.
                    searchText.value = status.message
                }, Consumer<Throwable> { e ->
                    favorite.value = internalHouseDetail.isBookMarked()
                    val cause = e.cause
                    // Only a service error carrying code 4001 is shown through keyword; any other
                    // failure, including a null cause, goes to filterChanges.
                    if (cause is NWServiceStatusError) {
                        val serviceError = cause as NWServiceStatusError?
                        if (serviceError!!.tstatus?.code == "4001") {
                            keyword.value = serviceError.tstatus.message
                            return@Consumer
                        }
                    }
                    filterChanges.value = cause
                })
    }

    override fun clear() {
        // This throws if called before a load has succeeded, because internalHouseDetail is
        // lateinit.
        selectedHouse.value = internalHouseDetail
    }

    private fun loadHouseDetail() {
        this.repository.getHouseDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe({
                    loading.value = true
                })
                .subscribe(Consumer<HouseDetailWrapper> { wrapper ->
                    loading.value = false
                    house.value = wrapper.house
                    internalHouseDetail = wrapper.house
                    if (memberManager.isLoggedIn) {
                        favorite.value = wrapper.house.isBookMarked()
                    }
                    // This is true only when isOwner is exactly the string 1; null or any other
                    // text gives false.
                    errorVisible.value = "1" == internalHouseDetail.isOwner
                }, Consumer<Throwable> { throwable ->
                    CrashLogger.log(throwable)
                    loading.value = false
                    filterChanges.value = throwable.cause
                })
    }

    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * EventBus calls this on the main thread because of its name, and events for other house ids
     * are ignored.
     */
    fun onEventMainThread(event: AppEvents.HouseChanged) {
        if (repository.houseId == event.houseId) {
            loadHouseDetail()
        }
    }
}
