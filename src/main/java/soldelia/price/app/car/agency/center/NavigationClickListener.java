/*
 * Closes the agency page when the toolbar's navigation arrow is tapped.
 * supportFinishAfterTransition lets a return transition play before the activity finishes.
 */
package soldelia.price.app.car.agency.center;

import android.view.View;

/** The agency page's back arrow: closes the page. */
public final class NavigationClickListener implements View.OnClickListener {
    public final AgencyCenterActivity activity;

    public NavigationClickListener(AgencyCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.supportFinishAfterTransition();
    }
}
