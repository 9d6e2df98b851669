/*
 * Fills tab 0 with favourite products, 30 per page, sending an empty last request argument. A tap
 * posts a ProductBookmarkEvent carrying the product id.
 */
package soldelia.price.app.bookmarks;

import soldelia.price.app.ProductBookmarkEvent;
import soldelia.price.dto.TListFavouriteProduct;
import soldelia.price.dto.TProduct;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.ProductTracker;

/** The bookmarks page's products: a tap opens the product; rows shown are counted as impressions. */
public class MyProductBookmarksFragment extends BookmarkListFragment<TProduct> {

    public TListFavouriteProduct favouriteProduct;
    public ProductTracker tracker;

    @Override
    int tab() {
        return 0;
    }

    @Override
    void loadPage(int page) {
        // A missing wrapper or favourite list is passed on as null, which ends paging as a failed
        // page.
        TPhoneService.getInstance(this).listFavouriteProducts(
                wrapper -> onPageLoaded(wrapper == null || wrapper.getFavourite_product() == null ? null : wrapper.getFavourite_product().getProduct()),
                pageErrorHandler(), String.valueOf(page), "30", "");
    }

    @Override
    void bind(ProductViewHolder holder, TProduct product) {
        holder.tvProduct.setText(product.getName());
        holder.pvPrice.setPrice(product.getMinHongPrice());
        showImage(holder, product.getImageUrl());
        // An impression is added on every bind, so a row that scrolls back into view is counted
        // again; with no tracker set, nothing is recorded.
        if (tracker != null) {
            ProductTracker.Params params = new ProductTracker.Params();
            params.productId = product.getProductId();
            params.sourceType = "Bookmark";
            tracker.addImpression(params);
        }
    }

    @Override
    Object selectEvent(TProduct product) {
        return new ProductBookmarkEvent(product.getProductId());
    }
}
