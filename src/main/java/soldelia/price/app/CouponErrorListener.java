/*
 * Error listener for the coupon request on EcomOrderFragment, built on ErrorHandler.
 */
package soldelia.price.app;

import com.android.volley.VolleyError;

import soldelia.price.exception.NWServiceStatusError;

/** The coupon was refused: the server's reason is shown under the coupon field. */
public class CouponErrorListener extends ErrorHandler {
    private final EcomOrderFragment fragment;

    public CouponErrorListener(EcomOrderFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public boolean handleError(VolleyError error) {
        // True means handled: either ErrorHandler dealt with the error, or the fragment is
        // detached and the error is dropped.
        if (super.handleError(error) || fragment.getActivity() == null) {
            return true;
        }
        // Only a service status error reaches handleServiceError, with false; any other error
        // returns false.
        return error instanceof NWServiceStatusError && fragment.handleServiceError((NWServiceStatusError) error, false);
    }
}
