/*
 * Stores the product bookmark total on MyProfileMainFragment and shows it in the profile's count
 * text.
 */
package soldelia.price.app;

import com.android.volley.Response;

import soldelia.price.dto.TListBookmarkTotalWrapper;

/** The member's bookmark totals: the product count shows on my profile. */
public class BookmarkCallback implements Response.Listener<TListBookmarkTotalWrapper> {

    public final MyProfileMainFragment fragment;

    public BookmarkCallback(MyProfileMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(TListBookmarkTotalWrapper response) {
        // Both the list total and its product count must be present; otherwise the previous
        // mFavProductTotal stays.
        if (response.getListBookmarkTotal() != null && response.getListBookmarkTotal().getProductBookmarkTotal() != null) {
            fragment.mFavProductTotal = response.getListBookmarkTotal().getProductBookmarkTotal();
            // The field is updated even while the text view is null, so mFavProductTotal stays
            // current when no view is bound.
            if (fragment.tvMyLoggedInFavProductCount != null) {
                fragment.tvMyLoggedInFavProductCount.setText(fragment.mFavProductTotal);
            }
        }
    }
}
