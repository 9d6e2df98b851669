/*
 * Volley listener that stores the fetched product on the pager fragment, hides its progress view
 * and builds the toolbar and tabs.
 */
package soldelia.price.app;

import android.view.View;

import com.android.volley.Response;

import soldelia.price.dto.TProductDetailWrapper;

/** The product detail pager's product arrived: its tabs are set up for it. */
public class ProductFetchListener implements Response.Listener<TProductDetailWrapper> {

    private final ProductDetailPagerFragment fragment;

    public ProductFetchListener(ProductDetailPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(TProductDetailWrapper response) {
        // Without a view (destroyed or not yet created) or without a product, nothing changes and
        // the progress stays up.
        if (fragment.getView() == null || response.getProductDetail() == null) {
            return;
        }
        // The product is stored first, because setupToolbarAndTabs builds from it.
        fragment.product = response.getProductDetail();
        fragment.mProgressView.setVisibility(View.GONE);
        fragment.setupToolbarAndTabs();
    }
}
