/*
 * Contract a host screen implements so a page can use its toolbar without knowing the host's
 * class. All three calls go from the page to the host.
 */
package soldelia.price.navigation;

import androidx.appcompat.widget.Toolbar;

/**
 * A screen whose toolbar navigation icon its page reacts to: the page asks for the toolbar, passes
 * navigation icon clicks on, and can close itself.
 */
public interface NavigationHost {
    Toolbar getToolbar();

    void onNavigationIconClick();

    /** Closes the current page (back). */
    void close();
}
