/*
 * Volley success listener for the remove-bookmark request, working through the banner row's
 * holder. It drops the product id from LoginManager's bookmarks, refreshes the icon and shows a
 * short snackbar on it.
 */
package soldelia.price.app.productDetail;

import com.android.volley.Response;
import com.google.android.material.snackbar.Snackbar;

import soldelia.price.app.R;
import soldelia.price.dto.TStatusWrapper;
import soldelia.price.util.LoginManager;

/** The bookmark was removed: the product leaves the member's bookmarks and the icon turns off. */
public class RemoveFavouriteSuccessListener implements Response.Listener<TStatusWrapper> {

    private final PDBannersViewHolder holder;

    public RemoveFavouriteSuccessListener(PDBannersViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(TStatusWrapper response) {
        // Any success reply counts, since the body is not read; the id is removed before the icon
        // is refreshed.
        LoginManager.getInstance(holder.context).removeBookmarkedProduct(holder.product.getProductId());
        holder.updateFavIcon();
        Snackbar.make(holder.imgFav, R.string.removedFavouriteItems, Snackbar.LENGTH_SHORT).show();
    }
}
