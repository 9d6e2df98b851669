/*
 * Click listener for a page's toolbar navigation icon; it calls the activity's onBackPressed, so
 * the arrow behaves like the back key, and does nothing once the fragment is detached.
 */
package soldelia.price.app;

import android.view.View;

import androidx.fragment.app.Fragment;

/** A page's own toolbar back arrow: goes back as the back key does. */
public class NavigationClickListener implements View.OnClickListener {

    private final Fragment fragment;

    public NavigationClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
