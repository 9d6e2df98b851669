/*
 * Drawer listener that locks the home page's category drawer closed each time it closes, so a
 * swipe cannot open it again.
 */
package soldelia.price.app.trade;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/** Locks the trade home's category drawer closed again once it has been closed. */
public class TradeHomeDrawerListener extends DrawerLayout.SimpleDrawerListener {
    public final TradeProductHomeFragment fragment;

    public TradeHomeDrawerListener(TradeProductHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // The lock is skipped if the fragment's drawer layout is gone.
        if (fragment.mDrawerLayout != null) {
            fragment.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }
}
