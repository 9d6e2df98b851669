/*
 * Volley listener for the grouped-products request. It stores the products on the fragment, stops
 * both loading indicators and has the fragment bind its detail views.
 */
package soldelia.price.app;

import android.view.View;

import com.android.volley.Response;

import soldelia.price.dto.TListGroupedProductWrapper;

/** The products grouped with this one arrived: the page is built with them as its related products. */
public class GroupedProductCallback implements Response.Listener<TListGroupedProductWrapper> {

    private final ProductDetailFragment2 fragment;

    public GroupedProductCallback(ProductDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(TListGroupedProductWrapper response) {
        // The reply can arrive after the fragment has left its activity or lost its view; nothing
        // is touched then.
        if (fragment.getActivity() == null || fragment.getView() == null) {
            return;
        }
        // A reply without a product list leaves relatedProducts null rather than an empty list.
        fragment.relatedProducts = response.getListProduct() == null ? null : response.getListProduct().getProduct();
        fragment.progressView.setVisibility(View.GONE);
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.bindDetailViews();
    }
}
