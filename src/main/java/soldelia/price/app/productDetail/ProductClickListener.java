/*
 * Click listener bound to one related product; it opens that product's detail pager through the
 * BaseActivity the clicked view belongs to.
 */
package soldelia.price.app.productDetail;

import android.view.View;

import soldelia.price.app.BaseActivity;
import soldelia.price.app.ProductDetailPagerFragment;
import soldelia.price.dto.TProduct;

/** A related product tapped: its page opens over this one. */
public class ProductClickListener implements View.OnClickListener {

    private final PDRelatedProductViewHolder.RelatedProductHolder holder;
    private final TProduct product;

    public ProductClickListener(PDRelatedProductViewHolder.RelatedProductHolder holder, TProduct product) {
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // Views whose context is not a BaseActivity ignore the tap.
        if (v.getContext() instanceof BaseActivity) {
            // The landing source is stamped on the product before the page is built from it, so
            // the opened page carries "Related Product List".
            product.setLandingFrom("Related Product List");
            ((BaseActivity) v.getContext()).openFragment(null, ProductDetailPagerFragment.newInstanceByProduct(product), true);
        }
    }
}
