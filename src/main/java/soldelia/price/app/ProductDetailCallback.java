/*
 * Volley listener for the product page's refresh: it replaces the fragment's product with the
 * fresh one and restarts the quotation loading.
 */
package soldelia.price.app;

import com.android.volley.Response;

import soldelia.price.dto.TProduct;
import soldelia.price.dto.TProductDetailWrapper;

/** The product page was pulled to refresh: the product read again, its quotations are loaded again. */
public class ProductDetailCallback implements Response.Listener<TProductDetailWrapper> {

    private final ProductDetailFragment2 fragment;

    public ProductDetailCallback(ProductDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(TProductDetailWrapper response) {
        TProduct product = response.getProductDetail();
        // A detached fragment, or a response without a product, leaves the old product in place.
        if (fragment.getActivity() == null || product == null) {
            return;
        }
        // The old product's landing source is carried over to the new one before the new one
        // replaces it.
        product.setLandingFrom(fragment.product.getLandingFrom());
        fragment.product = product;
        // detailParams is cleared before resetAndReload, which then runs on the new product.
        fragment.detailParams = null;
        fragment.resetAndReload();
    }
}
