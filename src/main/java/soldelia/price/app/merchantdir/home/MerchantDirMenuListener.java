/*
 * Handles taps on the directory main screen's toolbar menu. Only the all-merchants item is
 * consumed, and it opens the merchant list screen with no category extras, so that list loads
 * every merchant.
 */
package soldelia.price.app.merchantdir.home;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import soldelia.price.app.R;
import soldelia.price.app.merchantdir.list.MerchantDirListActivity;

/** The directory menu's "All merchants": the merchant list of every category. */
public class MerchantDirMenuListener implements Toolbar.OnMenuItemClickListener {
    public final MerchantDirMainActivity activity;

    public MerchantDirMenuListener(MerchantDirMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false for any other item leaves that item unhandled by this listener.
        if (item.getItemId() != R.id.action_merchant_dir_all) {
            return false;
        }
        activity.startActivity(new Intent(activity, MerchantDirListActivity.class));
        return true;
    }
}
