/*
 * Volley success listener for the add-bookmark request, working through the banner row's holder.
 * It records the product id in LoginManager's bookmarks, refreshes the holder's icon and shows a
 * short snackbar anchored on the icon.
 */
package soldelia.price.app.productDetail;

import com.android.volley.Response;
import com.google.android.material.snackbar.Snackbar;

import soldelia.price.app.R;
import soldelia.price.dto.TStatusWrapper;
import soldelia.price.util.LoginManager;

/** The product was bookmarked: it is kept among the member's bookmarks and the icon turns on. */
public class AddFavouriteSuccessListener implements Response.Listener<TStatusWrapper> {

    private final PDBannersViewHolder holder;

    public AddFavouriteSuccessListener(PDBannersViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(TStatusWrapper response) {
        // The reply body is not inspected; any success response counts as bookmarked.
        LoginManager.getInstance(holder.context).addBookmarkedProduct(holder.product.getProductId());
        holder.updateFavIcon();
        Snackbar.make(holder.imgFav, R.string.addedFavouriteItems, Snackbar.LENGTH_SHORT).show();
    }
}
