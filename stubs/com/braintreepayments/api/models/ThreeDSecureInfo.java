package com.braintreepayments.api.models;

/** Stand-in for Braintree 3.x's ThreeDSecureInfo: no 3D Secure check ran, so no liability shift. */
public class ThreeDSecureInfo {
    public boolean isLiabilityShifted() {
        return false;
    }

    public boolean isLiabilityShiftPossible() {
        return false;
    }
}
