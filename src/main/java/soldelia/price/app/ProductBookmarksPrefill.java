/*
 * A Runnable holding a fragment and a product list. When run, it writes each product's id into the
 * LoginManager instance for the fragment's activity.
 */
package soldelia.price.app;

import java.util.List;

import soldelia.price.app.bookmarks.MyProductBookmarksFragment;
import soldelia.price.dto.TProduct;
import soldelia.price.util.LoginManager;

/** Marks the first page's products as bookmarked in the member's cache, so product pages show them so. */
public class ProductBookmarksPrefill implements Runnable {

    private final MyProductBookmarksFragment fragment;
    private final List<TProduct> products;

    public ProductBookmarksPrefill(MyProductBookmarksFragment fragment, List<TProduct> products) {
        this.fragment = fragment;
        this.products = products;
    }

    @Override
    public void run() {
        // The fragment may have left its activity by the time this runs; without one there is no
        // context for LoginManager, so nothing is written.
        if (fragment.getActivity() == null) {
            return;
        }
        LoginManager loginManager = LoginManager.getInstance(fragment.getActivity());
        // An empty list writes nothing.
        for (TProduct product : products) {
            loginManager.addBookmarkedProduct(product.getProductId());
        }
    }
}
