/*
 * Volley listener for one page of quotations: it appends the page to the fragment's running list,
 * works out from the total whether more pages remain, then either builds the page or resubmits the
 * list to the adapter's differ.
 */
package soldelia.price.app;

import android.view.View;

import com.android.volley.Response;

import soldelia.price.dto.TListQuotation;
import soldelia.price.dto.TListQuotationWrapper;
import soldelia.price.util.MathUtils;

/**
 * A page of the product's quotations arrived: it is added to the list (the page is built on the
 * first), paging goes on while the total has not been reached.
 */
public class QuotationListCallback implements Response.Listener<TListQuotationWrapper> {

    private final ProductDetailFragment2 fragment;

    public QuotationListCallback(ProductDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(TListQuotationWrapper response) {
        if (fragment.getActivity() == null || fragment.getView() == null) {
            return;
        }
        TListQuotation list = response.getQuotation();
        fragment.quotationList = list;
        if (list != null && list.getQuotation() != null) {
            fragment.quotations.addAll(list.getQuotation());
        }
        // A missing list or a total that does not parse counts as 0, which ends paging. With total
        // "45", 40 loaded keeps paging and 45 loaded stops it.
        int total = list == null ? 0 : MathUtils.toIntOrDefault(list.getTotal(), 0);
        fragment.hasMorePages = fragment.quotations.size() < total;
        // The page number advances on every response, even one with no quotations.
        fragment.pageNo++;
        fragment.progressView.setVisibility(View.GONE);
        fragment.swipeRefreshLayout.setRefreshing(false);
        // No adapter yet means this is the first page, so the views are built; later pages go to
        // the differ.
        if (fragment.pagerAdapter == null) {
            fragment.bindDetailViews();
        } else {
            // A new list instance is needed, because AsyncListDiffer ignores a submit of the list
            // it already holds.
            fragment.pagerAdapter.differ.submitList(new java.util.ArrayList<>(fragment.quotations));
        }
        fragment.recyclerView.setIsLoadingMore(false);
        fragment.recyclerView.setPagingEnabled(fragment.hasMorePages);
        fragment.setFooterVisible(fragment.hasMorePages);
        // Statuses are asked for only this page's merchants.
        fragment.fetchMerchantStatus(fragment.getMerchantIds(list == null ? null : list.getQuotation()));
    }
}
