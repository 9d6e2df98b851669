/*
 * Handles a failed load of the item to edit: it shows the server's status message if the base
 * handler did not already cover it, then always closes the edit screen.
 */
package soldelia.price.app.trade;

import android.content.Context;

import com.android.volley.VolleyError;

import soldelia.price.app.ErrorHandler;
import soldelia.price.exception.NWServiceStatusError;
import soldelia.price.util.AppUtils;

/** The item to edit could not be had: the reason is shown and the edit screen closes. */
public class ItemDetailErrorListener extends ErrorHandler {

    public final TradeEditFragment fragment;

    public ItemDetailErrorListener(TradeEditFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public boolean handleErrorResponse(VolleyError error) {
        // The base handler runs first; only errors it leaves unhandled reach the status message
        // below.
        boolean handled = super.handleErrorResponse(error);
        if (!handled && error instanceof NWServiceStatusError && ((NWServiceStatusError) error).getTstatus() != null
                && fragment.getActivity() != null) {
            // String.valueOf turns the status message into text even when it is null.
            AppUtils.showMessage(fragment.getActivity(), String.valueOf(((NWServiceStatusError) error).getTstatus().getMessage()));
            handled = true;
        }
        // The activity closes whether or not the error was handled, because the form has no item
        // to edit.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
        return handled;
    }
}
