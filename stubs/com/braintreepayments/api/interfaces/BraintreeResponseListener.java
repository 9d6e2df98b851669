package com.braintreepayments.api.interfaces;

/** Stand-in for Braintree 3.x's BraintreeResponseListener: one answer to an asynchronous call. */
public interface BraintreeResponseListener<T> {
    void onResponse(T t);
}
