/*
 * Success callback for removing a custom-list product from the bookmarks: it drops the product id
 * locally and confirms with a message.
 */
package soldelia.price.app;

import com.android.volley.Response;

import soldelia.price.dto.TStatusWrapper;
import soldelia.price.util.AppUtils;
import soldelia.price.util.LoginManager;

/** A product of the custom list was un-bookmarked: it leaves the member's bookmarks. */
public class BookmarkRemoveListener implements Response.Listener<TStatusWrapper> {

    private final CustomProductListFragment fragment;
    private final String productId;

    public BookmarkRemoveListener(CustomProductListFragment fragment, String productId) {
        this.fragment = fragment;
        this.productId = productId;
    }

    @Override
    public void onResponse(TStatusWrapper response) {
        // The loading dialog is dismissed even when the page has gone.
        AppUtils.dismissLoading();
        // The local removal and the message both need an activity, so a response after the page is
        // detached only closes the loading dialog and productId stays in the local record.
        if (fragment.getActivity() != null) {
            LoginManager.getInstance(fragment.getActivity()).removeBookmarkedProduct(productId);
            AppUtils.showMessage(fragment.getActivity(), fragment.getString(R.string.removedFavouriteItems));
        }
    }
}
