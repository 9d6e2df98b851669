/*
 * Listener for the coupon fee response: the fees go to EcomOrderFragment.applyFees.
 */
package soldelia.price.app;

import com.android.volley.Response;

import soldelia.price.dto.EcomFeeWrapper;

/** The coupon was accepted: the order's fees as priced with it. */
public class CouponFeeListener implements Response.Listener<EcomFeeWrapper> {
    private final EcomOrderFragment fragment;

    public CouponFeeListener(EcomOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(EcomFeeWrapper wrapper) {
        // A response that arrives after the fragment is detached is dropped.
        if (fragment.getActivity() != null) {
            fragment.applyFees(wrapper);
        }
    }
}
