/*
 * Braintree listener that stores the device data string in EcomOrderFragment.paymentToken; a later
 * response overwrites it.
 */
package soldelia.price.app;

import com.braintreepayments.api.interfaces.BraintreeResponseListener;

/** The card payment's device data (fraud check) arrived; it goes with the order as its payment token. */
public class DeviceDataListener implements BraintreeResponseListener<String> {
    private final EcomOrderFragment fragment;

    public DeviceDataListener(EcomOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String deviceData) {
        fragment.paymentToken = deviceData;
    }
}
