/*
 * Hosts a WebView that shows one page named in the launching intent, sends every link tap through
 * one dispatcher, and offers a JavaScript bridge to pages on price.com.hk hosts. onCreate reads
 * the URL and display flags from the intent extras, sets up cookies, the toolbar, pull-to-refresh
 * and the WebView, then passes the starting URL to handleUrl2. handleUrl2 either starts an
 * external intent, finishes the activity, or loads a URL through loadUrl, which rebinds the bridge
 * and updates the subtitle. BrowserClient shares the urlOverridden flag with that path, and
 * onActivityResult completes any pending filePathCallback.
 */
package soldelia.price.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import soldelia.price.app.AppNavigator
import soldelia.price.ui.DeepLinker
import soldelia.price.util.Analytics
import soldelia.price.util.AppStrings
import soldelia.price.util.AppUtils
import soldelia.price.util.LoginManager
import soldelia.price.app.LoginCallback
import soldelia.price.util.AppHelper
import soldelia.price.service.BrowserChromeClient
import soldelia.price.ui.MenuItemListener
import soldelia.price.ui.RefreshListener
import soldelia.price.ui.ToolbarNavListener

import io.reactivex.Single

import java.util.Locale

import javax.inject.Inject

import soldelia.price.app.BaseDaggerActivity
import soldelia.price.app.MainActivity
import soldelia.price.app.R
import soldelia.price.dto.GAParam

class InAppBrowserActivity : BaseDaggerActivity() {

    /**
     * Request code checked in onActivityResult; a result with any other code yields an empty URI
     * array.
     */
    val RC_TAKE_PICTURE = 100

    var disableProgress = false
    private  var disableSubTitle = false
    private  var disableToolbarMenu = false
    private  var disableWideViewPort = false
    /**
     * An empty value means onPageFinished shows the page's own title instead.
     */
    private  var customTitle = ""
    private  var customSubTitle = ""
    /**
     * Used as the result URI when an RC_TAKE_PICTURE result comes back with no data intent.
     */
    var pendingImageUrl : String? = null
    var filePathCallback : ValueCallback<Array<Uri>>? = null
    /**
     * Set in shouldOverrideUrlLoading and cleared in onPageStarted; while it is set,
     * onPageFinished leaves the refresh spinner and the title alone.
     */
    private var urlOverridden = false

    @Inject
    lateinit var mDeepLinker: DeepLinker

    @Inject
    lateinit var mNavigator: AppNavigator

    @Inject
    lateinit var mMemberManager:LoginManager

    /**
     * Each access looks the view up again, and the !! throws if it is not found, so these getters
     * only work after setContentView in onCreate.
     */
    val webview: WebView get() = findViewById<WebView>(R.id.webview)!!
    private val toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
    private val swipeRefreshLayout: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!

    private fun getTargetUrl() : String {
        val url = intent?.extras?.getString("extra_url", "") ?: ""

        return if (!url.contains("https://") && !url.contains("http://")) {
            "https://$url"
        }
        else if (url.contains("http://")) {
            url.replace("http://", "https://")
        }
        else {
            url
        }
    }

    /**
     * The bridge is bound or removed for the new URL before loading, so the bridge state matches
     * the page being requested; the subtitle then shows that URL.
     */
    private fun loadUrl(urlString : String) {
        bindBridge(urlString)
        webview?.loadUrl(urlString)
        updateSubtitle(urlString)
    }

    /** The page bridge is offered only to the app's own https pages (price.com.hk); any other page loads without it. */
    private fun bindBridge(url : String?) {
        val uri = Uri.parse(url ?: "")
        val host = uri.host ?: ""
        if ("https" == uri.scheme && (host == "price.com.hk" || host.endsWith(".price.com.hk")))
            // The bridge object always holds the intent's starting URL, not the page URL, so
            // rateApp chooses its analytics label from the first page.
            webview.addJavascriptInterface(JsInterface(this, getTargetUrl()), "JSInterface")
        else
            webview.removeJavascriptInterface("JSInterface")
    }

    /**
     * Precedence: a disabled subtitle shows nothing new, then a custom subtitle, then the URL
     * itself.
     */
    private fun updateSubtitle(url : String) {
        if (disableSubTitle)
            return
        if (customSubTitle.isNotEmpty()) {
            toolbar.subtitle = customSubTitle
        }
        else {
            toolbar.subtitle = url
        }
    }

    /**
     * Returns true when it has handled the URL, which makes the WebView cancel its own navigation.
     * Checks run in order: mail and phone links open the mail or dialer app and close this screen;
     * .pdf links reload through the Docs viewer; payment schemes open their app or show an error
     * dialog; price.com.hk links with external=1 open outside; Play Store links go to the market
     * app; the close URL or payment result ends the activity; discuz-api URLs are rewritten;
     * anything else is loaded here.
     */
    private fun handleUrl2(urlString: String): Boolean {
        // The lowercase copy is used only for matching; the original string goes into intents so
        // the case of paths and query values is kept.
        val urlLowerCase : String = urlString.lowercase(Locale.getDefault())
        if (urlLowerCase.startsWith("mailto:")) {
            val sendIntent = Intent(Intent.ACTION_SENDTO, Uri.parse(urlString))
            startActivity(sendIntent)
            finish()
            return true
        }
        else if (urlLowerCase.startsWith("tel:")) {
            val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse(urlString))
            startActivity(dialIntent)
            finish()
            return true
        }
        else if (urlLowerCase.endsWith(".pdf")) {
            val newUrl = "https://docs.google.com/viewer?url=$urlString"
            loadUrl(newUrl)
            return true
        }
        else if (urlLowerCase.startsWith("alipayhk://") || urlLowerCase.startsWith("octopus://")) {
            // startActivity throws when no installed app handles the scheme; the catch shows a
            // dialog naming the missing payment app instead.
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlString))
                startActivity(intent)
                return true
            }
            catch (e: Exception) {
                e.printStackTrace()
                val errorTitle = getString(R.string.pr_general_error_payment_method_not_exist_title)
                val errorMessage =
                        if (urlLowerCase.startsWith("octopus://")) {
                            val methodName = getString(R.string.pr_payment_method_octopus)
                            getString(R.string.pr_general_error_payment_method_not_exist_nessage, methodName)
                        } else {
                            val methodName = getString(R.string.pr_payment_method_alipayhk)
                            getString(R.string.pr_general_error_payment_method_not_exist_nessage, methodName)
                        }

                mNavigator.showMessageDialog(this,
                        errorTitle,
                        errorMessage,
                        imageResId = R.drawable.circle_error,
                        buttonText = getString(R.string.pr_general_error_payment_method_not_exist_button_text),
                        blockBackPress = true
                )

                // Returns true even on failure, so the WebView does not try to load the custom
                // scheme itself.
                return true
            }
        }
        else if (urlString.contains("price.com.hk")) {
            val values = urlString.split("\\?".toRegex())
            if (values.size >= 2) {
                val keyValuePairs = values[1].split("&")
                if (keyValuePairs.isEmpty())
                    return false
                for (keyValuePair in keyValuePairs) {
                    val keyValue = keyValuePair.split("=")
                    if (keyValue.size >= 2) {
                        val key = keyValue[0]
                        val value = keyValue[1]
                        if ("external".equals(key, ignoreCase = true) && "1".equals(value, ignoreCase = true)) {
                            val sendIntent = Intent(Intent.ACTION_VIEW, Uri.parse(urlString))
                            startActivity(sendIntent)
                            finish()
                            return true
                        }
                    }
                }
            }
        }
        // Not chained to the checks above, so price.com.hk links without external=1 still reach
        // these checks.
        if (urlLowerCase.startsWith("market://details?id")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlString))
            startActivity(intent)
            return true
        }
        else if (urlLowerCase.contains("play.google.com/store/apps/details?id")) {
            // Open Play Store web links in the Play Store app instead
            val indexOfMarket = urlString.indexOf("play.google.com/store/apps/details?id")
            val marketStartIndex = indexOfMarket + "play.google.com/store/apps/details?id".length
            val marketUrl = StringBuilder()
            marketUrl.append("market://details?id")
            marketUrl.append(urlString.substring(marketStartIndex))
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl.toString()))
            startActivity(intent)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            return true
        }
        // The close URL must match exactly, ignoring case; the payment result marker matches
        // anywhere in the URL, case-sensitively.
        if (urlString.equals("priceapp://close", ignoreCase = true) ||
                urlString.contains("payALIPAYHKONLResult")) {
            finish()
            return true
        }
        else if (urlString.startsWith("discuz-api://") && urlString.length > 13) {
            val url = StringBuilder()
            url.append("http://")
            url.append(urlString.substring(13))
            if (!urlString.contains("?")) {
                url.append("?")
            }
            else {
                if (urlString.isNotEmpty()) {
                    val lastCharPos = urlString.substring(urlString.length - 1)
                    if (lastCharPos != "?") {
                        url.append("&")
                    }
                }
            }

            loadUrl(url.toString())
            return true
        }
        else if (urlString != "about:blank") {
           loadUrl(urlString)
        }

        return false
    }

    /**
     * Once a callback is pending, exactly one value is delivered and the callback is cleared, even
     * on cancel, where an empty array is passed. The when picks the first match: cancel or a
     * foreign request code give empty; a missing data intent falls back to pendingImageUrl;
     * otherwise the intent's data URI is used.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (filePathCallback == null)
            return

        val results: Array<Uri> = when {
            resultCode != RESULT_OK -> arrayOf()
            requestCode != RC_TAKE_PICTURE -> arrayOf()
            data == null -> {
                pendingImageUrl?.let { url ->
                    arrayOf(Uri.parse(url))
                } ?: arrayOf()
            }
            else -> {
                data.dataString?.let {
                    arrayOf(Uri.parse(it))
                } ?: arrayOf()
            }
        }
        filePathCallback?.onReceiveValue(results)
        filePathCallback = null
    }

    /**
     * Walks back through the WebView history first and closes the screen only when there is none
     * left.
     */
    override fun onBackPressed() {
        if (webview.canGoBack())
            webview.goBack()
        else
            finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_app_browser)

        // Cookies are accepted and the app's own cookies are copied into the WebView store before
        // any page loads, so the first request carries them.
        CookieManager.getInstance().setAcceptCookie(true)

        soldelia.price.comm.CookieManager.getInstance().formatAppCookiesAndSetInAndroidCookieManager()

        val cookieSyncManager = CookieSyncManager.createInstance(webview.context)
        cookieSyncManager.sync()

        if (getTargetUrl().isEmpty())
            finish()

        // The extras are read before the toolbar and WebView are set up, because those flags drive
        // that setup.
        intent?.extras?.let {
            disableProgress = it.getBoolean("extra_disable_progress", false)
            disableSubTitle = it.getBoolean("extra_disable_sub_title", false)
            disableToolbarMenu = it.getBoolean("extra_disable_toolbar_menu", false)
            disableWideViewPort = it.getBoolean("extra_disable_wide_view_point", false)
            customTitle = it.getString("extra_custom_title", "")
            customSubTitle = it.getString("extra_custom_sub_title", "")
        }

        toolbar.setNavigationIcon(R.drawable.ic_action_cancel)
        toolbar.setNavigationOnClickListener(ToolbarNavListener(this))
        // The menu and its listener are only added when the caller has not disabled them.
        if (!disableToolbarMenu) {
            toolbar.inflateMenu(R.menu.in_app_browser_main)
            toolbar.setOnMenuItemClickListener(MenuItemListener(this))
        }

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(swipeRefreshLayout.context, R.color.priceGreen2))

        swipeRefreshLayout.setOnRefreshListener(RefreshListener(this))

        webview?.let {wv ->
            wv.settings.javaScriptEnabled = true
            wv.settings.domStorageEnabled = true
            wv.settings.defaultTextEncodingName = "utf-8"
            wv.settings.builtInZoomControls = true
            wv.settings.pluginState = WebSettings.PluginState.OFF
            wv.settings.setSupportZoom(true)

            // The extra is a disable flag, so it is inverted here.
            wv.settings.useWideViewPort = !disableWideViewPort
            wv.settings.loadWithOverviewMode = true

            AppUtils.setUpWebView(wv)

            // Both clients and the bridge are attached before the first load, so the starting page
            // already has them.
            wv.webViewClient = BrowserClient()
            wv.webChromeClient = BrowserChromeClient(this)
            bindBridge(getTargetUrl())
        }

        // The starting URL goes through the same dispatcher as taps, so a mail or phone start URL
        // opens that app and closes this screen at once; the return value is ignored here.
        handleUrl2(getTargetUrl())
    }

    override fun onDestroy() {
        super.onDestroy()
        webview?.let { wv ->
            wv.parent?.let {
                val viewGroup = it as ViewGroup
                viewGroup.removeView(wv)
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    inner class BrowserClient : WebViewClient() {
        /**
         * The spinner stops and the title updates only for loads that were not intercepted. An
         * unchanged non-empty page title returns early; otherwise a custom title wins over the
         * page title.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (urlOverridden)
                return
            swipeRefreshLayout.isRefreshing = false
            webview?.title?.let {
                if (it.isNotEmpty() && toolbar?.title == it) {
                    return
                }
                if (customTitle.isNotEmpty()) {
                    toolbar.title = customTitle
                }
                else {
                    toolbar.title = it
                }
            }
        }

        /**
         * Runs for every page start, including redirects and history moves, so the flag is reset
         * and the bridge rebound for the URL really loading.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            urlOverridden = false
            bindBridge(url)
            super.onPageStarted(view, url, favicon)
        }

        @RequiresApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView?,
                                              request: WebResourceRequest?
        ): Boolean {
            // Set before any return, so it holds even when the request carries no URL.
            urlOverridden = true
            val urlString =  request?.url?.toString() ?: return false
            updateSubtitle(urlString)
            return handleUrl2(urlString)
        }
    }

    @Suppress("unused")
    inner class JsInterface(private val activity : Activity?, private val url : String) {
        @JavascriptInterface
        fun close() {
            finish()
        }

        @JavascriptInterface
        fun rateApp(title : String, positiveButtonText : String, negativeButtonText : String) {
            activity?.let {
                val ac = it
                // Ask at most once per app version
                val lastRatedVer = AppHelper.getIntPref(ac, "last_rate_app_ver", -1)
                val versionCode = AppStrings.getVersionCode(ac)
                if (lastRatedVer > 0 && lastRatedVer == versionCode) {
                    return
                }
                AppHelper.putIntPref(ac, "last_rate_app_ver", versionCode)
                val uri = Uri.parse(url)

                // The analytics label depends only on the path of the starting URL.
                val ga =
                if ("/ec-survey.php" == uri.path) {
                    Analytics.EC_RATING_APP
                } else if ("/referral-buy-survey.php" == uri.path){
                    Analytics.REFERRAL_BUY_RATING_APP
                } else {
                    Analytics.RATING_APP
                }

                Analytics.trackEvent(ac, "user", String.format(ga, Analytics.GA_SHOWN))

                // Wraps the dialog in a Single that emits the button choice; the dialog is built
                // on the UI thread because bridge calls arrive on another thread, and
                // setCancelable(false) means only the two buttons close it.
                val observable: Single<RateChoice> = Single.create { emitter ->
                    ac.runOnUiThread {
                        val builder = AlertDialog.Builder(ac)
                        builder.setTitle(title)
                        builder.setPositiveButton(positiveButtonText) { dialog, _ ->
                            emitter.onSuccess(RateChoice.RATE_NOW)
                        }
                        builder.setNegativeButton(negativeButtonText) { dialog, _ ->
                            emitter.onSuccess(RateChoice.RATE_LATER)
                        }
                        builder.setCancelable(false)
                        builder.show()
                    }
                }

                // With no scheduler set, the result is handled on the thread that emits, which is
                // the UI thread of the button click.
                observable.subscribe({
                    when (it) {
                        RateChoice.RATE_NEVER -> {
                        }
                        RateChoice.RATE_NOW -> {
                            val rateNow = String.format(ga, Analytics.GA_RATE_NOW)
                            Analytics.trackEvent(ac, "user", rateNow)
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=soldelia.price.app"))
                            ac.startActivity(intent)
                        }
                        RateChoice.RATE_LATER -> {
                            val rateLater = String.format(ga, Analytics.GA_RATE_LATER)
                            Analytics.trackEvent(ac, "user", rateLater)
                        }
                    }
                }, { it.printStackTrace() })
            }
        }

        @JavascriptInterface
        fun handleUrl(target: String?, finishAfter: Boolean) {
            activity?.let{
                val ac = it
                (target ?: return).let { targetUrl ->
                    val uri = Uri.parse(targetUrl)
                    val host = uri.host ?: ""
                    val path = uri.path ?: ""

                    // Both host checks are substring checks, so a host such as "car.price.com.hk"
                    // with a path containing "/product/create" matches.
                    if (host.contains("price.com.hk") && host.contains("car")
                            && path.contains("/product/create")) {

                        if (!mMemberManager.isLoggedIn()) {

                            val fragmentManager = supportFragmentManager
                            val dialog = fragmentManager.beginTransaction()

                            AppUtils.showLoginDialog(dialog, object : LoginCallback {
                                override fun onSuccess(params : Bundle?) {
                                    mDeepLinker.handle(this@InAppBrowserActivity, targetUrl)
                                    if (finishAfter) {
                                        finish()
                                    }
                                }

                                override fun onFailure(params: Bundle?) {}
                            }, GAParam(this@InAppBrowserActivity, Analytics.LOGIN_FOR_UCAR_IN_APP_BROWSER))
                        } else {
                            mDeepLinker.handle(this@InAppBrowserActivity, targetUrl)
                            if (finishAfter) {
                                finish()
                            }
                        }
                    } else {
                        val intent = Intent(ac, MainActivity::class.java)
                        intent.putExtra("source", "fromInternal")
                        intent.data = uri
                        ac.startActivity(intent)

                        if (finishAfter) {
                            finish()
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        fun webViewLogGAEvent(action: String) {
            activity?.let{
                Analytics.trackEvent(it, "user", action)
            }
        }
    }

    /**
     * Choices emitted by the rateApp dialog; RATE_NEVER is handled with no action.
     */
    enum class RateChoice {
        RATE_NOW, RATE_LATER, RATE_NEVER
    }
}
