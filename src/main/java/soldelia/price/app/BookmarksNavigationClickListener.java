/*
 * Click listener for the bookmarks page's navigation icon that acts as the back button.
 */
package soldelia.price.app;

import android.view.View;

/** The bookmarks page's back arrow. */
public class BookmarksNavigationClickListener implements View.OnClickListener {

    private final MyBookmarksMainFragment fragment;

    public BookmarksNavigationClickListener(MyBookmarksMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Does nothing once the fragment is detached, because there is no activity to go back in.
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
