/*
 * Handles the single reply for the recently viewed items. It stops the refresh spinner and paging,
 * then replaces the fragment's item list with the reply's products. On the first reply only, it
 * builds the history adapter inside a footer wrapper. Later replies reuse both adapters; they
 * share the fragment's tradeItems list, so a data-change notify is enough to redraw.
 */
package soldelia.price.core.trade;

import com.android.volley.Response;

import soldelia.price.app.trade.TradeViewHistoryFragment;
import soldelia.price.dto.TListTradeProductByIdsWrapper;
import soldelia.price.widget.FooterAdapterWrapper;

/** The recently viewed items arrived (all ids, in one page): the list shows them. */
public class TradeHistoryCallback implements Response.Listener<TListTradeProductByIdsWrapper> {
    public final TradeViewHistoryFragment fragment;

    public TradeHistoryCallback(TradeViewHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(TListTradeProductByIdsWrapper response) {
        // A reply can arrive after the fragment's view is destroyed; no view may be touched then.
        if (fragment.getView() == null) return;
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.recyclerView.loadingMore = false;
        // Every id comes back in one page, so load-more is switched off for good.
        fragment.hasMore = false;
        fragment.recyclerView.pagingEnabled = false;
        // Cleared even when the reply has no products, so an empty or partial reply leaves an
        // empty list on screen.
        fragment.tradeItems.clear();
        if (response != null && response.getListProduct() != null && response.getListProduct().getProducts() != null) {
            fragment.tradeItems.addAll(response.getListProduct().getProducts());
        }
        // A null wrapper marks the first reply. historyAdapter is created here too, which is why
        // the menu listener treats a null historyAdapter as not loaded yet.
        if (fragment.wrapperAdapter == null) {
            // TradeHistoryAdapter is an inner class of the fragment, so it is built through the
            // fragment instance and keeps a reference to it.
            fragment.historyAdapter = fragment.new TradeHistoryAdapter(fragment.activity, fragment.tradeItems);
            fragment.wrapperAdapter = new FooterAdapterWrapper(fragment.historyAdapter);
            fragment.wrapperAdapter.addFooterView(fragment.createFooterView());
            fragment.recyclerView.setAdapter(fragment.wrapperAdapter);
        }
        // With nothing more to load, the footer is hidden on every reply.
        fragment.setFooterVisible(false);
        fragment.wrapperAdapter.notifyDataSetChanged();
    }
}
