/*
 * On the list screen, the all-merchants menu item reloads the same screen's view model in place
 * instead of opening a new screen. Other items are left unhandled.
 */
package soldelia.price.app.merchantdir.list;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import soldelia.price.app.R;

/** The directory menu's "All merchants" on the list screen: the list shows every merchant. */
public class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    public final MerchantDirListActivity activity;

    public MenuItemClickListener(MerchantDirListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() != R.id.action_merchant_dir_all) {
            return false;
        }
        // An empty id and name make load fall back to the all-merchants title and send an empty
        // category_id.
        activity.viewModel.load("", "", activity.getString(R.string.pr_merchant_dir_all));
        return true;
    }
}
