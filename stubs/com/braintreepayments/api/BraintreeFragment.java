package com.braintreepayments.api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Braintree 3.x's com.braintreepayments.api.BraintreeFragment (not served by the
 * registry): the session a payment runs in, made from the client token the app's server hands
 * out. Payments are not rebuilt: the session keeps its listeners, and the calls on it (Google Pay,
 * device data) report to them as described there.
 */
public class BraintreeFragment {
    public final Activity activity;
    public final String authorization;
    public final List<Object> listeners = new ArrayList<>();

    private BraintreeFragment(Activity activity, String authorization) {
        this.activity = activity;
        this.authorization = authorization;
    }

    /**
     * Any string is accepted here; Braintree throws InvalidArgumentException for an authorization
     * it cannot parse.
     */
    public static BraintreeFragment newInstance(Activity activity, String authorization) {
        return new BraintreeFragment(activity, authorization);
    }

    public <T> void addListener(T listener) {
        listeners.add(listener);
    }

    public <T> void removeListener(T listener) {
        listeners.remove(listener);
    }
}
