package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Google Pay's IsReadyToPayRequest: the payment methods asked about. */
public final class IsReadyToPayRequest {
    /**
     * Public and mutable here; the SDK gives the methods through getAllowedPaymentMethods().
     */
    public final List<Integer> allowedPaymentMethods = new ArrayList<>();

    private IsReadyToPayRequest() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final IsReadyToPayRequest request = new IsReadyToPayRequest();

        public Builder addAllowedPaymentMethod(int method) {
            request.allowedPaymentMethods.add(method);
            return this;
        }

        public IsReadyToPayRequest build() {
            return request;
        }
    }
}
