package com.braintreepayments.api.models;

/**
 * Stand-in for Braintree's com.braintreepayments.api.models.PaymentMethodNonce (braintree 3.x,
 * not served by the registry): the one-time token that stands for a payment method. Only the
 * member the app calls; the nonce string is kept in memory.
 */
public abstract class PaymentMethodNonce {

    protected String mNonce;

    public String getNonce() {
        return mNonce;
    }
}
