/*
 * Click listener built per product row: it reaches the review fragment through the adapter and
 * pushes the product detail page onto that fragment's activity.
 */
package soldelia.price.app;

import android.view.View;

import soldelia.price.dto.TClickableProduct;

/** A product named in a merchant review opens that product's detail. */
public class ProductClickListener implements View.OnClickListener {
    public final MerchantReviewFragment.MerchantReviewAdapter.ProductAdapter adapter;
    public final TClickableProduct product;

    public ProductClickListener(MerchantReviewFragment.MerchantReviewAdapter.ProductAdapter adapter, TClickableProduct product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        MerchantReviewFragment fragment = adapter.fragment;
        // Only a BaseActivity can push pages; with any other activity, or none, the click is
        // ignored.
        if (fragment.getActivity() instanceof BaseActivity) {
            ((BaseActivity) fragment.getActivity()).pushFragment(fragment,
                    AppNavigator.productDetail(null, product.getProductId()), true);
        }
    }
}
