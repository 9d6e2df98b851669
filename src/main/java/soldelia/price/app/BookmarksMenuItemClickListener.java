/*
 * Toolbar menu listener that handles no menu item.
 */
package soldelia.price.app;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

/** The bookmarks page's toolbar menu, which has no actions of its own. */
public class BookmarksMenuItemClickListener implements Toolbar.OnMenuItemClickListener {

    /**
     * Stateless, so one shared instance serves every toolbar.
     */
    public static final BookmarksMenuItemClickListener INSTANCE = new BookmarksMenuItemClickListener();

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false leaves every click unhandled, for other handlers to take.
        return false;
    }
}
