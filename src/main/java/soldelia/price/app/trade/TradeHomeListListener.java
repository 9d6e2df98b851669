/*
 * Handles the trade home's lists. After the view and reply checks, it replaces homeLists, appends
 * those lists to listItems and restarts cell paging at page 1. The adapter and its footer are
 * built only once. It then submits a copy of listItems to the differ and asks for the next page of
 * cells.
 */
package soldelia.price.app.trade;

import com.android.volley.Response;

import java.util.ArrayList;

import soldelia.price.dto.TradeProductHomeListWrapper;
import soldelia.price.widget.FooterAdapterWrapper;

/**
 * The trade home's lists arrived: they become the first rows of the home grid (the adapter is made
 * on the first reply), then the first page of item cells is asked for.
 */
public class TradeHomeListListener implements Response.Listener<TradeProductHomeListWrapper> {
    public final TradeProductHomeFragment fragment;

    public TradeHomeListListener(TradeProductHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(TradeProductHomeListWrapper response) {
        // A reply that arrives after the view is gone is dropped.
        if (fragment.getView() == null) return;
        fragment.mSwipeRefreshLayout.setRefreshing(false);
        fragment.setStubVisible(false);
        // The spinners were already stopped, so an empty reply does not leave them running.
        if (response == null || response.getProductLists() == null) return;
        fragment.homeLists.clear();
        fragment.homeLists.addAll(response.getProductLists());
        fragment.listItems.addAll(fragment.homeLists);
        fragment.pageNumber = 1;
        if (fragment.homeAdapter == null) {
            // The adapter is an inner class of the fragment, hence fragment.new. It is wrapped so
            // that the footer view can follow the rows.
            fragment.homeAdapter = fragment.new TradeProductHomeAdapter();
            fragment.adapter = new FooterAdapterWrapper(fragment.homeAdapter);
            fragment.adapter.addFooterView(fragment.getFooterView());
        }
        fragment.mRecyclerView.setAdapter(fragment.adapter);
        // A new list is submitted because AsyncListDiffer ignores a list instance it already
        // holds.
        fragment.homeAdapter.differ.submitList(new ArrayList<>(fragment.listItems));
        fragment.loadNextPage();
    }
}
