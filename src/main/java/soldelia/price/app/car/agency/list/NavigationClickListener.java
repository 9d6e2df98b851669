/*
 * Finishes the agency list when the toolbar's navigation arrow is tapped.
 * supportFinishAfterTransition lets a return transition run before the activity closes.
 */
package soldelia.price.app.car.agency.list;

import android.view.View;

/** The agency list's back arrow: closes the list. */
public final class NavigationClickListener implements View.OnClickListener {
    public final AgencyListActivity activity;

    public NavigationClickListener(AgencyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.supportFinishAfterTransition();
    }
}
