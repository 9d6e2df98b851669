/*
 * Handles the agency list's toolbar menu. The search item is consumed and opens the car list with
 * the extra_to_search flag set; every other item is reported as not handled.
 */
package soldelia.price.app.car.agency.list;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import soldelia.price.app.R;

/** The agency list's search item: the car search. */
public final class MenuClickListener implements Toolbar.OnMenuItemClickListener {
    public final AgencyListActivity activity;

    public MenuClickListener(AgencyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() != R.id.action_search) {
            return false;
        }
        // The agency list activity itself is the context that starts the car list.
        activity.startActivity(new Intent(activity, soldelia.price.app.car.list.CarListActivity.class)
                .putExtra("extra_to_search", true));
        return true;
    }
}
