/*
 * Checks readiness as soon as it is built and answers over EventBus: a null client posts
 * GooglePayReadyEvent(false) at once, otherwise the isReadyToPay task's outcome is posted when it
 * completes. ReadyToPayCallback, built with the helper, the total and an activity, turns
 * Braintree's answer into either a PaymentErrorEvent or a WalletResultEvent, so subscribers to
 * those events drive the next step.
 */
package soldelia.price.util;

import android.app.Activity;
import android.content.Intent;

import com.braintreepayments.api.interfaces.BraintreeResponseListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentsClient;

import de.greenrobot.event.EventBus;

import soldelia.price.event.AppEvents;

/**
 * Google Pay on the order form. Made with the main screen's payments client, it asks whether
 * Google Pay can be used and posts the answer (GooglePayReadyEvent; no client, not ready).
 * ReadyToPayCallback starts a payment of the total once Braintree says Google Pay is ready.
 */
public class GooglePayHelper {
    /**
     * Request code carried by the WalletResultEvent, so the receiver can match the result to this
     * flow.
     */
    public static final int REQUEST_CODE = 123;

    public final PaymentsClient walletClient;

    public GooglePayHelper(PaymentsClient walletClient) {
        this.walletClient = walletClient;
        // With no client the event is posted from inside the constructor, before the caller holds
        // the helper, so a subscriber must already be registered to see it.
        if (walletClient == null) {
            EventBus.getDefault().post(new AppEvents.GooglePayReadyEvent(false));
            return;
        }
        walletClient.isReadyToPay(IsReadyToPayRequest.newBuilder().addAllowedPaymentMethod(1).addAllowedPaymentMethod(2).build())
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        // A failed task and a null result both count as not ready.
                        EventBus.getDefault().post(new AppEvents.GooglePayReadyEvent(
                                task.isSuccessful() && Boolean.TRUE.equals(task.getResult())));
                    }
                });
    }

    /**
     * Braintree's answer whether Google Pay can pay: if not, the payment fails; if so, the Google
     * Pay sheet for the total is the next step, and its result comes back as a WalletResultEvent.
     * The sheet is not rebuilt (Google Pay stand-in): it closes unpaid.
     */
    public static class ReadyToPayCallback implements BraintreeResponseListener<Boolean> {
        private final GooglePayHelper helper;
        private final String totalPrice;
        private final Activity activity;

        public ReadyToPayCallback(GooglePayHelper helper, String totalPrice, Activity activity) {
            this.helper = helper;
            this.totalPrice = totalPrice;
            this.activity = activity;
        }

        @Override
        public void onResponse(Boolean ready) {
            // A null answer counts as not ready; the error text is the activity's unavailable
            // string.
            if (!Boolean.TRUE.equals(ready)) {
                EventBus.getDefault().post(new AppEvents.PaymentErrorEvent(new Exception(
                        activity.getString(soldelia.price.app.R.string.pr_outlet_google_pay_unavailable))));
                return;
            }
            EventBus.getDefault().post(new AppEvents.WalletResultEvent(REQUEST_CODE, Activity.RESULT_CANCELED, new Intent()));
        }
    }
}
