/*
 * Error handler for the add-bookmark request: it dismisses the loading dialog, lets the inherited
 * ErrorHandler try first, and shows its own message only for errors the inherited handling left
 * alone.
 */
package soldelia.price.app;

import android.content.Context;

import com.android.volley.VolleyError;

import soldelia.price.util.AppHelper;
import soldelia.price.util.AppUtils;

/** Bookmarking a product of the custom list failed (e.g. too many bookmarks): the reason is shown. */
public class BookmarkAddErrorListener extends ErrorHandler {

    public BookmarkAddErrorListener(CustomProductListFragment fragment, Context context) {
        super(context);
    }

    @Override
    public boolean handleErrorResponse(VolleyError error) {
        // Dismissed first, so the dialog closes whatever happens next.
        AppUtils.dismissLoading();
        boolean handled = super.handleErrorResponse(error);
        // An error already handled is not shown a second time; the result is passed back
        // unchanged.
        if (!handled) {
            AppUtils.showMessage(context, AppHelper.getErrorMessage(error, context));
        }
        return handled;
    }
}
