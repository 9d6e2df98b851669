/*
 * Routes the detail toolbar's menu clicks, through the activity's fragment manager, to whatever
 * fragment currently sits in the content container.
 */
package soldelia.price.app.news.detail;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import soldelia.price.app.R;

/**
 * The toolbar's menu (share): handed to the article fragment, which handles its own menu items.
 */
final class MenuClickListener implements Toolbar.OnMenuItemClickListener {
    private final NewsDetailActivity activity;

    MenuClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Fragment fragment = activity.fragmentManager.findFragmentById(R.id.content);
        // With no fragment in the container the click is reported as unhandled; otherwise the
        // fragment's own answer is returned.
        return fragment != null && fragment.onOptionsItemSelected(item);
    }
}
