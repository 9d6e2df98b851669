/*
 * Each listener holds its InAppBrowserActivity and acts on its WebView or on the activity itself.
 * The activity attaches them to its toolbar, its refresh layout and its menu.
 */
package soldelia.price.ui

import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import soldelia.price.app.R

/** The browser's close button (toolbar navigation): leaves the browser. */
internal class ToolbarNavListener(private val activity: InAppBrowserActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}

/** Pulling the page down loads it again. */
internal class RefreshListener(private val activity: InAppBrowserActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // The refresh indicator is not stopped here, so ending it is up to the page-load
        // callbacks.
        activity.webview.reload()
    }
}

/** The browser's menu: load the page again, or open it in the device's browser. */
internal class MenuItemListener(private val activity: InAppBrowserActivity) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The URL is read before the item is checked, and it may be null when no page has loaded.
        val url = activity.webview.url
        // True marks the item as handled. Unknown items return false so other handlers can still
        // take them.
        return when (item.itemId) {
            R.id.action_refresh -> {
                activity.webview.reload()
                true
            }
            R.id.action_open_in_browser -> {
                // With no URL, nothing opens, but the click still counts as handled.
                if (!url.isNullOrEmpty()) {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
                true
            }
            else -> false
        }
    }
}
