/*
 * Sends toolbar navigation clicks through the activity's back handling, including its search-focus
 * step.
 */
package soldelia.price.app.house.list

import android.view.View

internal class NavigationClickListener(private val activity: HouseListActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onBackPressed()
    }
}
