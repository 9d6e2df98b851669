/*
 * Checked-change listener of the coupon switch. It records the state in isCouponInputOpen and
 * animates mLoOrderInfo while showing or hiding mLoInputCoupon. On close it clears a non-empty
 * code and prices the order again.
 */
package soldelia.price.app;

import android.view.View;
import android.widget.CompoundButton;

import androidx.transition.TransitionManager;

/**
 * The order form's coupon switch: opens or closes the coupon field. Closing it with a code entered
 * drops the code and prices the order again without it.
 */
public class CouponSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final EcomOrderFragment fragment;

    public CouponSwitchListener(EcomOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        fragment.isCouponInputOpen = checked;
        // The transition must begin before the visibility change, or the change would not be
        // animated.
        TransitionManager.beginDelayedTransition(fragment.mLoOrderInfo, fragment.couponTransition);
        fragment.mLoInputCoupon.setVisibility(checked ? View.VISIBLE : View.GONE);
        // couponCode is tested before the text is cleared, and the layout's EditText may be null.
        if (!checked && fragment.mTilCouponCode.getEditText() != null && fragment.couponCode.length() > 0) {
            fragment.mTilCouponCode.getEditText().setText("");
            fragment.loadCouponFees();
        }
    }
}
