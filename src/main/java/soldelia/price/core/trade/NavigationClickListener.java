/*
 * Passes a tap on a page's toolbar navigation icon to the host activity's back handling, so the
 * page closes just as with the system back key.
 */
package soldelia.price.core.trade;

import android.view.View;

import androidx.fragment.app.Fragment;

/** The back arrow of a page's own toolbar. */
public class NavigationClickListener implements View.OnClickListener {
    public final Fragment fragment;

    public NavigationClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // getActivity() is null once the fragment is detached, and the tap is then ignored.
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
