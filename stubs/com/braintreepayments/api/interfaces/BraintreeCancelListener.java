package com.braintreepayments.api.interfaces;

/** Stand-in for Braintree 3.x's BraintreeCancelListener: the user left a payment flow. */
public interface BraintreeCancelListener {
    void onCancel(int requestCode);
}
