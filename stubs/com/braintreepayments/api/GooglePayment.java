package com.braintreepayments.api;

import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeResponseListener;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentsClient;

/**
 * Stand-in for Braintree 3.x's com.braintreepayments.api.GooglePayment. Google Pay is not rebuilt:
 * readiness is what the PaymentsClient stand-in answers (no, unless a test sets it), and a payment
 * to tokenize is never taken: the session's cancel listeners hear that it was left unpaid.
 */
public final class GooglePayment {
    private GooglePayment() {
    }

    public static void isReadyToPay(BraintreeFragment fragment, BraintreeResponseListener<Boolean> listener) {
        listener.onResponse(PaymentsClient.readyToPay);
    }

    public static void tokenize(BraintreeFragment fragment, PaymentData paymentData) {
        for (Object listener : fragment.listeners) {
            if (listener instanceof BraintreeCancelListener) {
                ((BraintreeCancelListener) listener).onCancel(123);
            }
        }
    }
}
