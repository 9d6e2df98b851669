/*
 * Error listener for the remove-bookmark request; it extends the app's ErrorHandler, adding icon
 * and message handling before the base handling runs.
 */
package soldelia.price.app.productDetail;

import android.content.Context;

import com.android.volley.VolleyError;

import soldelia.price.app.ErrorHandler;
import soldelia.price.util.AppHelper;
import soldelia.price.util.AppUtils;

/** Removing the bookmark failed: the reason is shown and the icon stays as it was. */
public class RemoveFavouriteErrorListener extends ErrorHandler {

    private final PDBannersViewHolder holder;

    public RemoveFavouriteErrorListener(PDBannersViewHolder holder, Context context) {
        super(context);
        this.holder = holder;
    }

    @Override
    public boolean handleErrorResponse(VolleyError error) {
        // The stored bookmarks are left untouched. The icon is refreshed, AppHelper's message is
        // shown, then the base handler's result is returned.
        holder.updateFavIcon();
        AppUtils.showError(context, AppHelper.getErrorMessage(error, context));
        return super.handleErrorResponse(error);
    }
}
