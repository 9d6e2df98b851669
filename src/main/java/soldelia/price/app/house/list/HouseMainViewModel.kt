package soldelia.price.app.house.list

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.android.volley.toolbox.RequestFuture
import javax.inject.Inject
import soldelia.price.app.house.dto.HouseTab
import soldelia.price.app.house.dto.ListHouseTabWrapper
import soldelia.price.util.CrashLogger
import soldelia.price.app.HouseRepository
import unnamed.IoScheduler
import unnamed.MainScheduler
import soldelia.price.util.MemberManager
import soldelia.price.app.PublishSubject2
import unnamed.ValueStream

class HouseMainViewModel @Inject constructor(
    private val repository: HouseRepository,
    private val memberManager: MemberManager
) : ViewModel() {
    internal val tabs = MutableLiveData<List<HouseTab>>()
    internal val loading = MutableLiveData<Boolean>()
    internal val errors = PublishSubject2<Any>()
    internal val creationEvent = PublishSubject2<() -> Unit>()
    internal val creationAllowed = PublishSubject2<Boolean>()

    /**
     * Tabs are requested once, when the view model is created, and the result outlives activity
     * recreation.
     */
    init {
        val future = RequestFuture.newFuture<ListHouseTabWrapper>()
        repository.tabsRequest.request(future, future)

        // The cache stops a second subscriber from sending the request again.
        val cachedTabs = ValueStream.from(future).map(HouseRepository.TabListMapper).cache()

        cachedTabs.subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .doOnSubscribe {
                // Loading is set on subscribe and cleared on both success and error, so the
                // spinner never stays on.
                loading.setValue(true)
            }
            .subscribe(
                {
                    loading.setValue(false)
                    tabs.setValue(it)
                },
                {
                    CrashLogger.logError(it)
                    loading.setValue(false)
                    // The cause is published, not the wrapper exception from the future.
                    errors.setValue(it.cause)
                }
            )
    }

    fun onCreationClicked() {
        if (!memberManager.isLoggedIn) {
            // When logged out, this method is passed on as the action to retry after login;
            // creation is allowed only once a member is logged in.
            creationEvent.setValue(this::onCreationClicked)
            return
        }

        creationAllowed.setValue(true)
    }
}
