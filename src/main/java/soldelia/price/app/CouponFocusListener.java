/*
 * Focus listener on the coupon field: losing focus while couponCode is non-empty calls
 * loadCouponFees.
 */
package soldelia.price.app;

import android.view.View;

/** The coupon field lost the focus with a code in it: the code is sent to be checked. */
public class CouponFocusListener implements View.OnFocusChangeListener {
    private final EcomOrderFragment fragment;

    public CouponFocusListener(EcomOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus, or leaving an empty field, sends nothing.
        if (!hasFocus && fragment.couponCode.length() > 0) {
            fragment.loadCouponFees();
        }
    }
}
