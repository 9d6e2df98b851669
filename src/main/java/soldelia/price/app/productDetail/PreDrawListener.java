/*
 * Listener on the banner holder's view tree. Before each draw it checks whether the holder's
 * favorite flag still matches LoginManager's stored favourite ids.
 */
package soldelia.price.app.productDetail;

import android.view.ViewTreeObserver;

import soldelia.price.util.LoginManager;

/** Before the banner's bookmark icon is drawn: it follows a bookmark added or removed elsewhere. */
public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final PDBannersViewHolder holder;

    public PreDrawListener(PDBannersViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
        // On a mismatch the icon is refreshed and false cancels this drawing pass, so the outdated
        // icon is not drawn. A null product or a match lets drawing go on.
        if (holder.product != null && holder.favorite != LoginManager.getInstance(holder.context).getFavouriteIds()
                .contains(holder.product.getProductId())) {
            holder.updateFavIcon();
            return false;
        }
        return true;
    }
}
