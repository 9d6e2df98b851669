/*
 * Error handler for the review post. It first hides the form's loading stub, then lets the shared
 * ErrorHandler try, and shows a message only when that did not handle the error.
 */
package soldelia.price.app;

import com.android.volley.VolleyError;

import soldelia.price.util.AppHelper;
import soldelia.price.util.AppUtils;

/** The review could not be posted: the form stays open with the reason shown. */
public class ReviewSubmitErrorListener extends ErrorHandler {

    private final PDReviewSubmitFragment fragment;

    public ReviewSubmitErrorListener(PDReviewSubmitFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public boolean handleErrorResponse(VolleyError error) {
        // The stub is touched only while the fragment is still attached.
        if (fragment.isAdded()) {
            fragment.setViewStubVisible(false);
        }
        boolean handled = super.handleErrorResponse(error);
        if (!handled) {
            AppUtils.showMessage(context, AppHelper.getErrorMessage(error, context));
        }
        // The parent's result is passed on unchanged.
        return handled;
    }
}
