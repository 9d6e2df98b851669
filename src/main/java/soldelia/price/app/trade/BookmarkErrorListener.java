/*
 * Handles a failed bookmark request by clearing the in-progress flag, hiding the transparent
 * loading cover and showing a message only for errors the base handler did not already handle.
 */
package soldelia.price.app.trade;

import android.content.Context;

import com.android.volley.VolleyError;

import soldelia.price.app.ErrorHandler;
import soldelia.price.util.AppHelper;
import soldelia.price.util.AppUtils;

/** Adding or removing the bookmark failed: the icon stays as it was and the error is shown. */
public class BookmarkErrorListener extends ErrorHandler {
    public final TradeProductDetailsFragment fragment;

    public BookmarkErrorListener(TradeProductDetailsFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public boolean handleErrorResponse(VolleyError error) {
        // This is cleared before the view check, so a new bookmark tap is allowed again even if
        // the response comes after the view is gone.
        fragment.bookmarkInProgress = false;
        // The base handler runs first; its result decides whether a message is still needed and is
        // passed back to the caller.
        boolean handled = super.handleErrorResponse(error);
        // With no view there is nothing to update, so only the flag reset above takes effect.
        if (fragment.getView() == null) return handled;
        fragment.showTransparentLoading(false);
        if (!handled) AppUtils.showMessage(fragment.getActivity(), AppHelper.getErrorMessage(error, fragment.getActivity()));
        return handled;
    }
}
