/*
 * Touch listener that reacts only to the finger lifting.
 */
package soldelia.price.app;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the guest's mobile field offers the phone number hint picker the first time; that
 * touch is then consumed (the picker answers instead of the keyboard).
 */
public class GuestTouchListener implements View.OnTouchListener {
    public final ReferralBuyQuotationTypeFragment fragment;

    public GuestTouchListener(ReferralBuyQuotationTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down and move events return false and reach the field as usual; the up event is consumed
        // only when tryShowHint returns true.
        return event.getAction() == MotionEvent.ACTION_UP && fragment.tryShowHint();
    }
}
