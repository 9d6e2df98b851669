/*
 * Closes the directory list screen when its toolbar navigation icon is tapped, by finishing the
 * activity held here.
 */
package soldelia.price.app.merchantdir.list;

import android.view.View;

/** The directory list's toolbar back arrow closes the screen. */
public class BackClickListener implements View.OnClickListener {
    public final MerchantDirListActivity activity;

    public BackClickListener(MerchantDirListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
