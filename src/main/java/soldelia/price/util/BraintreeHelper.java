/*
 * Keeps the most recently made payment session in a static field, so reset can later stop its
 * cancel listener from posting to the event bus.
 */
package soldelia.price.util;

import android.app.Activity;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;

import de.greenrobot.event.EventBus;

import soldelia.price.event.AppEvents;

/**
 * The Braintree payment session of the order form, made from the client token: a payment left
 * unpaid is posted as a PaymentCancelEvent. reset ends the session (e.g. when the card is not to
 * be kept or the form closes).
 */
public class BraintreeHelper {
    /**
     * Only the latest session; making a new helper replaces it without clearing the previous one's
     * listeners.
     */
    private static BraintreeHelper current;

    public final BraintreeFragment braintreeFragment;

    public BraintreeHelper(Activity activity, String clientToken) {
        braintreeFragment = BraintreeFragment.newInstance(activity, clientToken);
        braintreeFragment.addListener(new BraintreeCancelListener() {
            @Override
            public void onCancel(int requestCode) {
                // Posted on the default EventBus, so every subscriber to PaymentCancelEvent is
                // told, not only the form that made this helper.
                EventBus.getDefault().post(new AppEvents.PaymentCancelEvent());
            }
        });
        current = this;
    }

    public static void reset(Activity activity) {
        if (current != null) {
            // Clears all of the fragment's listeners, including any added elsewhere, so a later
            // cancel posts nothing. The activity is not used.
            current.braintreeFragment.listeners.clear();
            current = null;
        }
    }
}
