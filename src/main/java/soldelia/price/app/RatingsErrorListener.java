/*
 * An ErrorHandler subclass that closes the review form after any failure to load the ratings.
 */
package soldelia.price.app;

import com.android.volley.VolleyError;

import soldelia.price.util.AppHelper;
import soldelia.price.util.AppUtils;

/** The rating items could not be read: the reason is shown and the review form closes. */
public class RatingsErrorListener extends ErrorHandler {

    private final PDReviewSubmitFragment fragment;

    public RatingsErrorListener(PDReviewSubmitFragment fragment) {
        // The activity is taken at construction, so the listener must be made while the fragment
        // is attached.
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public boolean handleErrorResponse(VolleyError error) {
        // The base handler goes first; only an error it left unhandled gets the message here.
        boolean handled = super.handleErrorResponse(error);
        if (!handled) {
            AppUtils.showMessage(context, AppHelper.getErrorMessage(error, context));
        }
        // The form is dismissed whether or not the error was handled.
        if (fragment.isAdded()) {
            fragment.dismissAllowingStateLoss();
        }
        return handled;
    }
}
