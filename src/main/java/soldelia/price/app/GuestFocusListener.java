/*
 * Focus listener that tries the hint picker whenever the field gains focus.
 */
package soldelia.price.app;

import android.view.View;

/** The guest's mobile field, on first taking focus, offers the phone number hint picker. */
public class GuestFocusListener implements View.OnFocusChangeListener {
    public final ReferralBuyQuotationTypeFragment fragment;

    public GuestFocusListener(ReferralBuyQuotationTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing, and the boolean that tryShowHint returns is not used here.
        if (hasFocus) {
            fragment.tryShowHint();
        }
    }
}
