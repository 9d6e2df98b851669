/*
 * Handles a failed seller profile load by calling setSellerInfoVisible(false) and showing a
 * message when the base handler did not handle the error.
 */
package soldelia.price.app.trade;

import android.content.Context;

import com.android.volley.VolleyError;

import soldelia.price.app.ErrorHandler;
import soldelia.price.util.AppHelper;
import soldelia.price.util.AppUtils;

/** The seller's profile failed to load: the loading cover goes and the error is shown. */
public class MemberErrorListener extends ErrorHandler {
    public final TradeSellerMainFragment fragment;

    public MemberErrorListener(TradeSellerMainFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public boolean handleErrorResponse(VolleyError error) {
        // The base handler always runs first, even when the view is already gone.
        boolean handled = super.handleErrorResponse(error);
        if (fragment.getView() == null) return handled;
        fragment.setSellerInfoVisible(false);
        // A message appears only for errors the base handler left unhandled.
        if (!handled) AppUtils.showMessage(fragment.getActivity(), AppHelper.getErrorMessage(error, fragment.getActivity()));
        return handled;
    }
}
