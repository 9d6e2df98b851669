package com.braintreepayments.api.models;

/** Stand-in for Braintree 3.x's CardNonce: a card's one-time token and its 3D Secure outcome. */
public class CardNonce extends PaymentMethodNonce {
    private final ThreeDSecureInfo threeDSecureInfo = new ThreeDSecureInfo();

    public ThreeDSecureInfo getThreeDSecureInfo() {
        return threeDSecureInfo;
    }
}
