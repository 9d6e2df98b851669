/*
 * Puts every offset change of the app bar on the default EventBus as an AppBarLayoutChange event,
 * so the pages subscribed there can follow the collapse without holding a reference to the bar.
 */
package soldelia.price.app.trade;

import com.google.android.material.appbar.AppBarLayout;

import de.greenrobot.event.EventBus;

import soldelia.price.dto.AppBarLayoutChange;

/** Passes the trade list's app bar offset on to the pages that follow it. */
public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final TradeProductListFragment fragment;

    public AppBarOffsetListener(TradeProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // This runs on each scroll step of the bar, so subscribers receive a stream of events, not
        // a single one.
        EventBus.getDefault().post(new AppBarLayoutChange(appBarLayout, verticalOffset));
    }
}
