/*
 * Loads one product's details as soon as it is created, publishes them through LiveData, and lets
 * the user toggle a bookmark on it. Requests run on the io scheduler and results arrive on the
 * main thread. There the response handler stores the product, records history and, on the first
 * successful load only, sends tracking and screen-view analytics. Bookmark state is shown
 * optimistically and then re-read from the member manager once the toggle request finishes.
 * One-off signals such as messages, errors and login requests go out through PublishSubject2
 * fields instead of LiveData.
 */
package soldelia.price.app.referral.detail.nsp

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import soldelia.price.app.App
import soldelia.price.dto.TProduct
import soldelia.price.dto.ZGC
import soldelia.price.exception.NWServiceStatusError
import soldelia.price.util.GAHelper
import javax.inject.Inject
import unnamed.AndroidSchedulers
import soldelia.price.util.AppUtils
import soldelia.price.util.CrashLogger
import soldelia.price.util.FeatureGate
import soldelia.price.util.HistoryManager
import soldelia.price.util.MemberManager
import soldelia.price.app.referral.detail.nsp.NspDetailRepository
import soldelia.price.app.PublishSubject2
import unnamed.Schedulers
import soldelia.price.util.Tracker
import soldelia.price.app.referral.detail.nsp.TrackEvent

class NspDetailViewModel @Inject constructor(
        val repository: NspDetailRepository,
        private val memberManager: MemberManager,
        private val historyManager: HistoryManager,
        private val functionController: FeatureGate) : ViewModel() {

    /**
     * Set only by onDetailResponse; the bookmark lookup reads it, so bookmarking must not run
     * before the first product arrives.
     */
    private lateinit var internalDetail: TProduct
    /**
     * True until the first response is handled, so later calls to loadData skip analytics.
     */
    private var firstLoad: Boolean = true
    var gaSource: String? = ""

    val productLiveData: MutableLiveData<TProduct> = MutableLiveData()
    val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    val isBookmarked: MutableLiveData<Boolean> = MutableLiveData()

    val errorMessage: PublishSubject2<String> = PublishSubject2()
    val bookmarkLoginEvent: PublishSubject2<() -> Unit> = PublishSubject2()
    val messageEvent: PublishSubject2<String> = PublishSubject2()
    val exceptionEvent: PublishSubject2<Any> = PublishSubject2()
    val productEvent: PublishSubject2<TProduct> = PublishSubject2()

    init {
        loadData()
    }

    fun onBookmarkClicked() {
        // The feature gate is checked first, so a disabled bookmark does nothing, not even a login
        // prompt.
        if (!functionController.isFunctionEnabled("product_bookmark", null)) {
            return
        }

        if (!memberManager.isLogin) {
            // Hands back a reference to this method so the screen can call it again after the user
            // logs in.
            bookmarkLoginEvent.value = ::onBookmarkClicked
            return
        }

        // Optimistic flip shown at once; both callbacks below overwrite it with the member
        // manager's actual state.
        isBookmarked.value = !isProductBookmarked()
        repository.toggleBookmark()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ status ->
                    isBookmarked.value = isProductBookmarked()
                    messageEvent.value = status.message
                }, {
                    isBookmarked.value = isProductBookmarked()
                    // The handler inspects the wrapped cause, not the throwable itself.
                    val error = it.cause
                    // Only a service status error with code "4001" shows its server message; any
                    // other cause, including null, goes to exceptionEvent.
                    if (error is NWServiceStatusError && error.tstatus?.code == "4001") {
                        errorMessage.value = error.tstatus.message
                    } else {
                        exceptionEvent.value = error
                    }
                })
    }

    private fun isProductBookmarked() = memberManager.bookmarkedProductIds.contains(internalDetail.productId)

    fun loadData() {
        repository.getProduct()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    isLoading.value = true
                }
                .subscribe(::onDetailResponse, ::onDetailError)
    }

    private fun onDetailResponse(detail: TProduct) {
        isLoading.value = false
        internalDetail = detail
        if (firstLoad) {
            Tracker(App.getAppContext())
                    .track(TrackEvent.Builder()
                            .setParentPosition(internalDetail.parentPosition)
                            .setProductId(internalDetail.productId)
                            .setCategoryId(internalDetail.categoryId)
                            .setFromGroupId(internalDetail.fromGroupId)
                            .setType("1")
                            .setParentSessionHash(internalDetail.parentSessionHash)
                            .setSessionHash(internalDetail.sessionHash)
                            .setSearchSessionHash(internalDetail.searchSessionHash)
                            .setOrigin("1")
                            .setFlag("0")
                            .setCustomDimensions(linkedMapOf("ns" to "1"))
                            .build())

            // The dimension map comes from the zone, group and category ids; the same ids also
            // fill the screen-name format below, and gaSource may be null.
            val zgc = ZGC(internalDetail.fromZoneId, internalDetail.fromGroupId, internalDetail.categoryId)
            val customDimension = zgc.customDimension
            customDimension[1] = gaSource
            customDimension[5] = internalDetail.brand + " " + internalDetail.model
            customDimension[8] = internalDetail.brand
            customDimension[7] = "Product Details"
            customDimension[6] = AppUtils.getClientId(App.getAppContext())
            customDimension[12] = internalDetail.productId
            val screenName = String.format(GAHelper.GA_LOG_PRODUCT_DETAILS,
                    zgc.zoneId, zgc.groupId, internalDetail.categoryId, internalDetail.productId)
            GAHelper.sendScreenView(App.getAppContext(), screenName, customDimension)
        }
        firstLoad = false
        // History and productLiveData update on every response, including reloads.
        historyManager.addHistory(internalDetail.productId)
        productLiveData.value = internalDetail
        // For a logged-out user, isBookmarked is left untouched.
        if (memberManager.isLogin)
            isBookmarked.value = isProductBookmarked()
    }

    private fun onDetailError(e: Throwable) {
        CrashLogger.logError(e)
        isLoading.value = false
        // As in the bookmark error path, only the cause is published, and it may be null.
        exceptionEvent.value = e.cause
    }
}
