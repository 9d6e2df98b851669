/*
 * Closes the directory main screen when its toolbar navigation icon is tapped, by finishing the
 * activity this listener was built with.
 */
package soldelia.price.app.merchantdir.home;

import android.view.View;

/** The directory's toolbar back arrow closes the screen. */
public class MerchantDirNavigationListener implements View.OnClickListener {
    public final MerchantDirMainActivity activity;

    public MerchantDirNavigationListener(MerchantDirMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
