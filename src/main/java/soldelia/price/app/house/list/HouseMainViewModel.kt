/*
 * Fetches the house tab list once, when the view model is built, and publishes it with loading and
 * error state. Creation attempts are gated on the member being logged in.
 */
package soldelia.price.app.house.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.volley.toolbox.RequestFuture
import javax.inject.Inject
import soldelia.price.app.house.dto.HouseTab
import soldelia.price.app.house.dto.ListHouseTabWrapper
import soldelia.price.util.CrashLogger
import soldelia.price.app.HouseRepository
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import soldelia.price.util.MemberManager
import soldelia.price.app.PublishSubject2
import io.reactivex.Observable

class HouseMainViewModel @Inject constructor(
    private val repository: HouseRepository,
    private val memberManager: MemberManager
) : ViewModel() {
    @JvmField internal val tabs = MutableLiveData<List<HouseTab>>()
    @JvmField internal val loading = MutableLiveData<Boolean>()
    /**
     * Receives the cause of a failed tab request, not the throwable itself.
     */
    @JvmField internal val errors = PublishSubject2<Any>()
    @JvmField internal val creationEvent = PublishSubject2<() -> Unit>()
    @JvmField internal val creationAllowed = PublishSubject2<Boolean>()

    init {
        // The request is made in init, so each view model instance fetches its tabs exactly once.
        val future = RequestFuture.newFuture<ListHouseTabWrapper>()
        repository.tabsRequest.request(future, future)

        // cache() makes later subscribers share this one blocking wait on the future instead of
        // waiting again.
        val cachedTabs = Observable.fromFuture(future).map(HouseRepository.TabListMapper).cache()

        cachedTabs.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // loading turns true when the subscription starts and turns false on both success
                // and failure.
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
                    errors.setValue(it.cause)
                }
            )
    }

    /**
     * A logged-out member gets a callback to this same check on creationEvent, so the receiver can
     * call it again later; a logged-in member gets true on creationAllowed.
     */
    fun onCreationClicked() {
        if (!memberManager.isLoggedIn) {
            creationEvent.setValue(this::onCreationClicked)
            return
        }

        creationAllowed.setValue(true)
    }
}
