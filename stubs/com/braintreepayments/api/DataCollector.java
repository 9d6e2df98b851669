package com.braintreepayments.api;

import com.braintreepayments.api.interfaces.BraintreeResponseListener;

/**
 * Stand-in for Braintree 3.x's com.braintreepayments.api.DataCollector (Kount fraud data). No
 * device data is gathered: the listener gets the JSON block with the merchant id and an empty
 * session.
 */
public final class DataCollector {
    private DataCollector() {
    }

    public static void collectDeviceData(BraintreeFragment fragment, String merchantId, BraintreeResponseListener<String> listener) {
        // Answered before returning; Braintree answers later, after collecting.
        listener.onResponse("{\"device_session_id\":\"\",\"fraud_merchant_id\":\"" + merchantId + "\"}");
    }
}
