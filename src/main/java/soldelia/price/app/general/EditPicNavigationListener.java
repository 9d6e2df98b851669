/*
 * Routes the back arrow's click through the activity's onBackPressed, so it ends the screen the
 * same way the system back key does.
 */
package soldelia.price.app.general;

import android.view.View;

/** The edit screen's back arrow: leaves without a picture. */
public final class EditPicNavigationListener implements View.OnClickListener {
    public final EditPicActivity activity;

    public EditPicNavigationListener(EditPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
