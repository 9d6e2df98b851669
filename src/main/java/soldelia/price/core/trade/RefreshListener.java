/*
 * Passes a pull-to-refresh gesture to the history fragment's loader; the spinner stays on until
 * setRefreshing(false) is called, as TradeHistoryCallback does when a reply arrives.
 */
package soldelia.price.core.trade;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import soldelia.price.app.trade.TradeViewHistoryFragment;

/** Pulling the recently viewed list down reloads it. */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final TradeViewHistoryFragment fragment;

    public RefreshListener(TradeViewHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadTradeHistory();
    }
}
