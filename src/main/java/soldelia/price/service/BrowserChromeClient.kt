/*
 * Two WebView callbacks for InAppBrowserActivity: page progress drives its progress bar, and a
 * page's file input parks WebView's callback on the activity and launches the chooser intent under
 * RC_TAKE_PICTURE.
 */
package soldelia.price.service

import android.content.ActivityNotFoundException
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import soldelia.price.app.R
import soldelia.price.ui.InAppBrowserActivity

/**
 * The in-app browser's page events: the loading bar (unless the browser was opened without one) and
 * a page's file input, which picks a picture and hands it back through the browser's activity
 * result.
 */
class BrowserChromeClient(private val activity: InAppBrowserActivity) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // A layout without this view just ignores progress.
        val progress = activity.findViewById<ProgressBar>(R.id.progress) ?: return
        progress.progress = newProgress
        // E.g. 40 shows the bar at 40 and 100 hides it, while disableProgress keeps it hidden at
        // every value.
        progress.visibility = if (activity.disableProgress || newProgress >= 100) View.GONE else View.VISIBLE
    }

    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
                                   fileChooserParams: FileChooserParams?): Boolean {
        // The earlier callback is answered with null first, telling that input its choice was
        // cancelled before the new one is kept.
        activity.filePathCallback?.onReceiveValue(null)
        activity.filePathCallback = filePathCallback
        activity.pendingImageUrl = null
        val intent = fileChooserParams?.createIntent() ?: return false
        return try {
            activity.startActivityForResult(intent, activity.RC_TAKE_PICTURE)
            true
        } catch (e: ActivityNotFoundException) {
            // No app takes the intent, so the stored callback is dropped and false tells WebView
            // this client will not answer it.
            activity.filePathCallback = null
            false
        }
    }
}
