/*
 * Loads one e-commerce product detail through the repository as soon as the ViewModel is created
 * and keeps it in internalEcDetail. It then publishes that detail and values derived from it to
 * the screen through LiveData and one-shot SingleLiveEvent fields: whether there is more than one
 * option, a comma-joined string of spec names, and the summed stock. Buy clicks either open spec
 * selection, open the option list or place an order directly, depending on the option count and
 * spec count. Bookmark clicks toggle the bookmark and send analytics. For campaign products, a
 * Google Pay readiness check runs with a 3-second timeout. The click handlers read the lateinit
 * internalEcDetail, so they depend on a successful first load.
 */
package soldelia.price.app.ecommerce.detail

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.IsReadyToPayRequest
import javax.inject.Inject
import javax.inject.Named
import soldelia.price.app.App
import soldelia.price.dto.EcomOption
import soldelia.price.dto.EcomOrder
import soldelia.price.dto.EcomProductDetail
import soldelia.price.dto.EcomSpecList
import soldelia.price.base.dto.TStatus
import soldelia.price.exception.NWServiceStatusError
import soldelia.price.util.GAHelper
import soldelia.price.util.TUtil
import soldelia.price.util.AppUtils
import soldelia.price.util.AppsFlyerHelper
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import soldelia.price.util.CrashLogger
import io.reactivex.functions.Function
import soldelia.price.util.HistoryManager
import soldelia.price.util.MemberManager
import soldelia.price.util.NumberHelper
import io.reactivex.Observable
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.wallet.PaymentsClient
import io.reactivex.functions.Predicate
import soldelia.price.event.SingleLiveEvent
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.google.android.gms.tasks.Task

/**
 * payClient may be null, and then no readiness check runs. mainListName and subListName feed only
 * the tracking maps, and only when they are non-empty.
 */
class EcDetailViewModel @Inject constructor(private val repository: EcRepository,
                                            val memberManager: MemberManager,
                                            private val historyManager: HistoryManager,
                                            private val payClient: PaymentsClient? = null,
                                            @param:Named("ec_main_list_name") private val mainListName: String,
                                            @param:Named("ec_sub_list_name") private val subListName: String) : ViewModel() {
    /**
     * Assigned only by ProductDetailSubscriber. Any handler that reads it before the first
     * successful fetch throws UninitializedPropertyAccessException.
     */
    private lateinit var internalEcDetail: EcomProductDetail
    private var selectedOption: EcomOption? = null
    /**
     * Stays 0 unless selectOption ran, so a single-option order sends 0, or whatever index an
     * earlier selection left behind.
     */
    private var selectedOptionIndex: Int = 0
    /**
     * Tri-state: null means no readiness answer yet, and true or false is the answer from the
     * payment client. GooglePayTimeoutTask relies on null to tell that no answer has arrived.
     */
    private var isReadyToPay: Boolean? = null
    private val googlePayTimeoutMillis = 3000L
    var gaSection: String? = ""
    /**
     * Makes the list screen-view tracking fire only on the first successful load, not when
     * loadDetail is called again.
     */
    private var firstLoad = true

    val productDetailLiveData = MutableLiveData<EcomProductDetail>()
    val totalStock = MutableLiveData<Int>()
    val loading = MutableLiveData<Boolean>()
    val orderLoading = MutableLiveData<Boolean>()
    val alertMessage = SingleLiveEvent<String?>()
    /**
     * Declared as MutableLiveData but backed by SingleLiveEvent, so observers get each value as a
     * one-shot event.
     */
    val hasMultipleOptions: MutableLiveData<Boolean> = SingleLiveEvent<Boolean>()
    val priceRange: MutableLiveData<String?> = SingleLiveEvent<String?>()
    val optionsEvent = SingleLiveEvent<List<EcomOption>>()
    val specSelectEvent = SingleLiveEvent<EcomProductDetail>()
    val orderEvent = SingleLiveEvent<OrderPageBundle>()
    val bookmarked: MutableLiveData<Boolean> = SingleLiveEvent<Boolean>()
    val duplicateMessage = SingleLiveEvent<String?>()
    /**
     * Carries the action to run again once the user has logged in. onBookmarkClicked passes a
     * reference to itself.
     */
    val loginRequest = SingleLiveEvent<() -> Unit>()
    val wishlistMessage = SingleLiveEvent<String?>()
    val errorEvent = SingleLiveEvent<Any?>()
    val refreshEvent = SingleLiveEvent<EcomProductDetail>()
    val googlePayEvent = SingleLiveEvent<Boolean>()
    val googlePayMessage = SingleLiveEvent<String?>()

    init {
        loadDetail()
    }

    fun onBuyClicked() {
        // While a campaign product's readiness check is pending (null) or has failed (false),
        // buying is blocked and the campaign message is shown instead.
        if ("1" == internalEcDetail.isInGooglePayCampaign && isReadyToPay != true) {
            // Not ready to pay, show message
            googlePayMessage.value = internalEcDetail.googlePayCampaignMessage
            return
        }
        val options = internalEcDetail.options
        // A null or empty option list makes the click do nothing.
        if (options != null && options.isNotEmpty()) {
            if (options.size > 1) {
                // Example: 3 options with specCount 2 go to spec selection, while 3 options with
                // specCount 0 show the plain option list.
                if (NumberHelper.compare(internalEcDetail.specCount, 0) > 0) {
                    // Multiple options chosen by spec(s)
                    specSelectEvent.value = internalEcDetail
                } else {
                    optionsEvent.value = options
                }
            } else {
                // only 1 option
                createOrder(options[0])
            }
        }
    }

    fun onBookmarkClicked() {
        // A guest first gets a login request carrying this same function, so the toggle can be
        // retried after login.
        if (!memberManager.isLogin) {
            loginRequest.value = ::onBookmarkClicked
            return
        }
        // Flips the shown state before the request runs. Both the success and error handlers then
        // reset it from isBookMarked(), so the final state follows the detail object.
        bookmarked.value = !internalEcDetail!!.isBookMarked()
        repository.toggleBookmark()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer { o ->
                            val tStatus = o as TStatus
                            bookmarked.setValue(internalEcDetail!!.isBookMarked())
                            wishlistMessage.setValue(tStatus.message)
                            // The AppsFlyer wishlist event is sent on every successful toggle,
                            // with the selling price in HKD.
                            val params = HashMap<String, Any>()
                            params["af_content_type"] = "EC"
                            params["af_content_id"] = internalEcDetail!!.id
                            params["af_price"] = internalEcDetail.sellingPrice
                            params["af_currency"] = "HKD"
                            AppsFlyerHelper.getInstance().sendEvent(App.getAppContext(), "af_add_to_wishlist", params)

                            // The Facebook wishlist event fires only when the detail reports
                            // bookmarked after the toggle.
                            if (internalEcDetail!!.isBookMarked()) {
                                val fbParams = Bundle()
                                fbParams.putString("fb_content_type", "EC")
                                fbParams.putString("fb_content_id", internalEcDetail!!.id)
                                fbParams.putString("fb_currency", "HKD")
                                AppEventsLogger.newLogger(App.getAppContext())
                                        .logEvent("fb_mobile_add_to_wishlist", NumberHelper.toDouble(internalEcDetail!!.sellingPrice), fbParams)
                            }
                        },
                        Consumer<Throwable> { throwable ->
                            bookmarked.setValue(internalEcDetail!!.isBookMarked())
                            // The wrapped cause, not the throwable itself, is inspected and
                            // forwarded, so errorEvent may receive null.
                            val error = throwable.cause

                            if (error is NWServiceStatusError) {
                                val nwError = error as NWServiceStatusError?

                                if (nwError!!.tstatus != null) {
                                    // Status code "4001" routes the server message to
                                    // duplicateMessage instead of the generic error event.
                                    if ("4001" == nwError.tstatus.code) {
                                        duplicateMessage.setValue(nwError.tstatus.message)
                                        return@Consumer
                                    }
                                }
                            }
                            errorEvent.setValue(error)
                        })


    }

    /**
     * Stores the choice so the OrderPageBundle carries this index. The buy-now tracking is sent
     * right after the order request is started, whatever its outcome.
     */
    fun selectOption(option: EcomOption, index: Int) {
        selectedOption = option
        selectedOptionIndex = index
        createOrder(selectedOption!!)
        trackPageView()
    }

    /**
     * Can be called again to reload. loading turns true on subscribe and turns false in either the
     * success or the error handler.
     */
    fun loadDetail() {
        repository.fetchDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer<Any> { loading.setValue(true) })
                .subscribe(ProductDetailSubscriber(this), Consumer<Throwable> { throwable ->
                    CrashLogger.logError(throwable)
                    loading.setValue(false)
                    val error = throwable.cause
                    if (error is NWServiceStatusError) {
                        val nwError = error
                        // A service error with status "3002" shows its message as an alert. Every
                        // other failure goes to errorEvent.
                        if ("3002" == nwError.tstatus?.code ||
                                "3002" == nwError.tstatus?.code) {
                            alertMessage.setValue(nwError.tstatus.message)
                            return@Consumer
                        }
                    }
                    errorEvent.setValue(error)
                })
    }

    /**
     * orderLoading brackets the request. On success the bundle pairs the cached detail with the
     * current selectedOptionIndex, and on failure the throwable's cause is forwarded.
     */
    private fun createOrder(option: EcomOption) {
        repository.placeOrder(option)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer<Any> { orderLoading.setValue(true) })
                .subscribe(Consumer<Any> { o ->
                    val ecomOrder = o as EcomOrder
                    orderLoading.setValue(false)
                    orderEvent.setValue(OrderPageBundle(internalEcDetail, ecomOrder, selectedOptionIndex))
                }, Consumer<Throwable> { throwable ->
                    orderLoading.setValue(false)
                    errorEvent.setValue(throwable.cause)
                    CrashLogger.logError(throwable)
                })
    }

    /**
     * Uses a HashMap with Int keys rather than SparseArray, which is why the lint warning is
     * suppressed. Null fields become strings through TUtil.Null2Str.
     */
    @SuppressLint("UseSparseArrays")
    private fun trackPageView() {
        val keyValues = HashMap<Int, String>()
        keyValues[1] = TUtil.Null2Str(gaSection)
        keyValues[5] = TUtil.Null2Str(internalEcDetail.name)
        keyValues[6] = AppUtils.getApiLangPrefStrCode(App.getAppContext())
        // Slot 8 records whether the user is a member or a guest.
        keyValues[8] = if (memberManager.isLogin)
            GAHelper.memberLabel
        else
            GAHelper.GA_LOG_GUEST
        // The list names are added only when non-empty, so their slots are otherwise absent from
        // the event.
        if (!TextUtils.isEmpty(mainListName)) {
            keyValues[2] = mainListName
        }
        if (!TextUtils.isEmpty(subListName)) {
            keyValues[3] = subListName
        }
        GAHelper.sendEvent(App.getAppContext(), "user", GAHelper.outletItemBuyNow, keyValues)
    }

    /**
     * Sends a screen view with the same slots as trackPageView, minus the member/guest slot. It is
     * called only on the first load.
     */
    private fun trackListPageView() {
        val keyValues = HashMap<Int, String>()
        keyValues[1] = TUtil.Null2Str(gaSection)
        keyValues[5] = TUtil.Null2Str(internalEcDetail.name)
        keyValues[6] = AppUtils.getApiLangPrefStrCode(App.getAppContext())
        if (!TextUtils.isEmpty(mainListName)) {
            keyValues[2] = mainListName
        }
        if (!TextUtils.isEmpty(subListName)) {
            keyValues[3] = subListName
        }
        GAHelper.sendScreenView(App.getAppContext(), GAHelper.outletItemDetails, keyValues)
    }

    /**
     * With no payClient, isReadyToPay stays null, so onBuyClicked keeps showing the campaign
     * message for campaign products.
     */
    private fun checkGooglePayReady() {
        if (payClient != null) {
            val request = IsReadyToPayRequest.newBuilder()
                    .addAllowedPaymentMethod(1).addAllowedPaymentMethod(2)
                    .build()
            payClient.isReadyToPay(request).addOnCompleteListener(ReadyToPayCallback(this))
            // Handler() binds to the calling thread's looper, which is the main thread here
            // because the detail subscriber observes on it. The task runs after 3000 ms whether or
            // not the answer has arrived.
            Handler().postDelayed(GooglePayTimeoutTask(this), googlePayTimeoutMillis)
        }
    }

    /**
     * Everything the order page needs: the product, the created order and the option index chosen.
     */
    data class OrderPageBundle(val ecDetail: EcomProductDetail,
                               val ecomOrder: EcomOrder,
                               val optionIndex: Int)

    private class ProductDetailSubscriber(val viewModel: EcDetailViewModel) : Consumer<EcomProductDetail> {
        override fun accept(ecomProductDetail: EcomProductDetail) {
            viewModel.loading.value = false
            // Assigned first, because every step below and every click handler reads this field.
            viewModel.internalEcDetail = ecomProductDetail
            if (viewModel.firstLoad) {
                viewModel.trackListPageView()
                viewModel.firstLoad = false
            }
            // Saves the detail to history under its id on every successful load, including
            // reloads.
            viewModel.historyManager.save(viewModel.internalEcDetail.id, viewModel.internalEcDetail)
            viewModel.productDetailLiveData.value = viewModel.internalEcDetail
            // Example: null options give 0, so false, while 2 options give true.
            viewModel.hasMultipleOptions.value = (if (viewModel.internalEcDetail!!.options == null) 0 else viewModel.internalEcDetail!!.options!!.size) > 1
            // Spec names are mapped, the empty ones dropped, and the rest joined with ", ". For
            // example "Colour", "" and "Size" give "Colour, Size". If no names remain, reduce
            // emits nothing and priceRange is left unchanged.
            if (NumberHelper.compare(viewModel.internalEcDetail.specCount, 0) > 0) {
                // spec combination
                Observable.fromIterable(viewModel.internalEcDetail.specs)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(SpecNameMapper())
                        .filter(NonEmptyFilter())
                        .reduce(ConcatStrings())
                        .subscribe(PriceRangeSubscriber(this), ErrorLogger())
            }

            // Sums remainStock synchronously on the current thread. For example "3" and "5" give
            // 8, and any error gives 0. An empty list gives no reduce result, so totalStock
            // receives null.
            val options = ecomProductDetail.options
            if (options != null) {
                Observable.fromIterable(options)
                        .map(StockMapper())
                        .reduce(StockSumReducer())
                        .onErrorReturn(ErrorToZero())
                        .blockingGet()
                        .let({
                            viewModel.totalStock.value = it
                        })
            }

            // Only campaign products trigger the Google Pay readiness check.
            if ("1" == viewModel.internalEcDetail.isInGooglePayCampaign) {
                viewModel.checkGooglePayReady()
            }
        }

        /**
         * Receives the joined spec-name string and posts it to priceRange.
         */
        class PriceRangeSubscriber(private val subscriber: ProductDetailSubscriber) : Consumer<String> {
            override fun accept(priceRange: String) {
                subscriber.viewModel.priceRange.setValue(priceRange)
            }
        }

        private class SpecNameMapper : Function<EcomSpecList, String> {
            override fun apply(t: EcomSpecList): String {
                return t.name
            }
        }

        /**
         * TextUtils.isEmpty treats both null and "" as empty.
         */
        private class NonEmptyFilter : Predicate<String> {
            override fun test(t: String): Boolean {
                return !TextUtils.isEmpty(t)
            }
        }

        private class ConcatStrings : BiFunction<String, String, String> {
            override fun apply(t1: String, t2: String): String {
                return TextUtils.concat(t1, ", ", t2).toString()
            }
        }

        /**
         * Converts each option's remainStock with NumberHelper.toInt before summing.
         */
        private class StockMapper : Function<EcomOption, Int> {
            override fun apply(t: EcomOption): Int {
                return NumberHelper.toInt(t.remainStock)
            }
        }

        private class StockSumReducer : BiFunction<Int, Int, Int> {
            @Throws(Exception::class)
            override fun apply(t1: Int, t2: Int): Int {
                return t1 + t2
            }
        }

        /**
         * Turns any failure in mapping or summing into a total stock of 0.
         */
        private class ErrorToZero : Function<Throwable, Int> {
            override fun apply(t: Throwable): Int {
                return 0
            }
        }

        /**
         * Logs failures from the spec-name chain. The cast relies on the error callback only ever
         * receiving a Throwable.
         */
        private class ErrorLogger : Consumer<Any> {
            override fun accept(throwable: Any) {
                CrashLogger.logError(throwable as Throwable)
            }
        }
    }

    /**
     * Stores the readiness answer and shows the campaign message when it is not true. An
     * ApiException leaves isReadyToPay null, so the timeout task, if still pending, shows the
     * message.
     */
    private class ReadyToPayCallback(private val viewModel: EcDetailViewModel) : OnCompleteListener<Boolean> {
        override fun onComplete(booleanResult: Task<Boolean>) {
            try {
                booleanResult.getResult(ApiException::class.java).let {
                    viewModel.isReadyToPay = it
                    if (it != true) {
                        viewModel.googlePayMessage.value = viewModel.internalEcDetail.googlePayCampaignMessage
                    }
                }
            } catch (e: ApiException) {
            }
        }
    }

    /**
     * Shows the campaign message only when no readiness answer arrived within the timeout.
     */
    private class GooglePayTimeoutTask(private val viewModel: EcDetailViewModel) : Runnable {
        override fun run() {
            if (viewModel.isReadyToPay == null) {
                viewModel.googlePayMessage.value = viewModel.internalEcDetail.googlePayCampaignMessage
            }
        }
    }
}
