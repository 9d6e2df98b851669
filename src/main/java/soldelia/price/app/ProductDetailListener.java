/*
 * Volley listener that ends the loading indicator and shows the pager page for the product that
 * was read.
 */
package soldelia.price.app;

import com.android.volley.Response;

import soldelia.price.dto.TProductDetailWrapper;
import soldelia.price.util.AppUtils;

/**
 * The product to report a price for was read: its page opens on the price list, where the member
 * reports the price.
 */
public class ProductDetailListener implements Response.Listener<TProductDetailWrapper> {

    private final CustomProductListFragment fragment;

    public ProductDetailListener(CustomProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(TProductDetailWrapper response) {
        // The loading indicator is dismissed on every response, even when the page is not opened.
        AppUtils.dismissLoading();
        // Nothing opens without a BaseActivity, or when the response has no product.
        if (fragment.getActivity() instanceof BaseActivity && response.getProductDetail() != null) {
            ((BaseActivity) fragment.getActivity()).showFragment(fragment,
                    ProductDetailPagerFragment.newInstanceByProduct(response.getProductDetail()), true);
        }
    }
}
