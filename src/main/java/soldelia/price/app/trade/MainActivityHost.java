/*
 * Gives pages access to the host activity's toolbar and header view.
 */
package soldelia.price.app.trade;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * The main screen as its pages see it: its toolbar and the header above the page.
 */
public interface MainActivityHost {
    Toolbar getToolbar();

    View getHeaderView();
}
