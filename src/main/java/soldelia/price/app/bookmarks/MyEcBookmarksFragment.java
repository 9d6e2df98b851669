/*
 * Fills tab 1 with bookmarked shop products, 30 per page, taken from the reply's product list.
 * Unlike the other tabs, it opens the detail itself instead of posting an event.
 */
package soldelia.price.app.bookmarks;

import soldelia.price.app.BaseActivity;
import soldelia.price.app.EcProductsBookmarkEvent;
import soldelia.price.app.ecommerce.detail.EcDetailFragment;
import soldelia.price.dto.EcomProductDetail;
import soldelia.price.service.TPhoneService;

/** The bookmarks page's shop products: a tap opens the product; the empty list leads to the shop. */
public class MyEcBookmarksFragment extends BookmarkListFragment<EcomProductDetail> {

    @Override
    int tab() {
        return 1;
    }

    @Override
    void loadPage(int page) {
        // A missing wrapper or product list is passed on as null, which onPageLoaded treats as a
        // failed page, so paging stops.
        TPhoneService.getInstance(this).listBookmarkedEcProducts(
                wrapper -> onPageLoaded(wrapper == null || wrapper.getListEcProduct() == null ? null : wrapper.getListEcProduct().getProducts()),
                pageErrorHandler(), String.valueOf(page), "30");
    }

    @Override
    void bind(ProductViewHolder holder, EcomProductDetail product) {
        holder.tvProduct.setText(product.getName());
        holder.pvPrice.setPrice(product.getSellingPrice());
        // Shows the first image; an empty or missing image list gives a null url.
        showImage(holder, product.getImages() == null || product.getImages().isEmpty() ? null : product.getImages().get(0));
    }

    @Override
    Object selectEvent(EcomProductDetail product) {
        // Opens EcDetailFragment from the parent fragment with the source "Bookmark", then returns
        // null so the base class posts nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).openFragment(getParentFragment(), EcDetailFragment.newInstance(product.getId(), "Bookmark"), true);
        }
        return null;
    }

    @Override
    Object emptyEvent() {
        return new EcProductsBookmarkEvent();
    }
}
