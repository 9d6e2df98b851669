/*
 * Appends one page of trade item cells to the home fragment's shared list and decides from the
 * reply's total whether more pages may load. It reads and writes the fragment's fields directly:
 * the accumulated list, the page number, and the paging flags on both the fragment and its
 * RecyclerView. The page number must therefore count the pages already received.
 */
package soldelia.price.app.trade;

import com.android.volley.Response;

import java.util.ArrayList;

import soldelia.price.dto.TradeItem;
import soldelia.price.dto.TradeProductListWrapper;
import soldelia.price.util.MathUtils;

/**
 * A page of item cells for the trade home arrived: they follow the home lists in the grid, and
 * paging stays on while the total has more.
 */
public class TradeProductPageListener implements Response.Listener<TradeProductListWrapper> {
    public final TradeProductHomeFragment fragment;

    public TradeProductPageListener(TradeProductHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(TradeProductListWrapper response) {
        if (fragment.getView() == null) return;
        // Cleared before the null checks, so an empty or unusable reply still lets the view ask
        // for a page again.
        fragment.mRecyclerView.loadingMore = false;
        if (response == null || response.getTradeProductList() == null || fragment.homeAdapter == null) return;
        fragment.productList = response.getTradeProductList();
        ArrayList<TradeItem> items = fragment.productList.getTradeItems();
        if (items != null) fragment.listItems.addAll(items);
        // pageNumber is tested before the increment below. For example, with pageNumber 2,
        // pageSize 20 and total "55", 40 < 55, so paging stays on. With total "40" it turns off
        // and the footer is hidden.
        fragment.pagingEnabled = fragment.pageNumber * fragment.pageSize < MathUtils.toInt(fragment.productList.getTotal());
        fragment.mRecyclerView.pagingEnabled = fragment.pagingEnabled;
        fragment.pageNumber++;
        fragment.setFooterVisible(fragment.pagingEnabled);
        // A fresh copy is submitted because the differ ignores a resubmission of the list instance
        // it already holds.
        fragment.homeAdapter.differ.submitList(new ArrayList<>(fragment.listItems));
    }
}
