/*
 * Maps the car channel's toolbar menu ids to the screens they open, starting each from the given
 * activity and reporting whether the item was handled.
 */
package soldelia.price.app.car.home;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import soldelia.price.app.R;
import soldelia.price.app.car.agency.list.AgencyListActivity;
import soldelia.price.app.car.list.CarListActivity;
import soldelia.price.app.car.manage.CarCenterActivity;

/** The car channel's menu: the car search, the agencies, my cars. */
public final class CarMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    public final CarMainActivity activity;

    public CarMenuItemClickListener(CarMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent;
        if (item.getItemId() == R.id.action_search) {
            // The search screen gets "extra_to_search" set to true; the other two screens open
            // with no extras.
            intent = new Intent(activity, CarListActivity.class).putExtra("extra_to_search", true);
        } else if (item.getItemId() == R.id.action_agency) {
            intent = new Intent(activity, AgencyListActivity.class);
        } else if (item.getItemId() == R.id.action_my_cars) {
            intent = new Intent(activity, CarCenterActivity.class);
        } else {
            // Returning false reports the item as unhandled, and no activity starts.
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
