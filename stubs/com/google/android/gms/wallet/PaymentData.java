package com.google.android.gms.wallet;

import android.content.Intent;

/**
 * Stand-in for Google Pay's PaymentData: the payment the Google Pay sheet returns in its result
 * intent (extra "com.google.android.gms.wallet.PaymentData", its token as text); null when the
 * intent carries none.
 */
public final class PaymentData {
    public static final String EXTRA = "com.google.android.gms.wallet.PaymentData";

    private final String token;

    private PaymentData(String token) {
        this.token = token;
    }

    public static PaymentData getFromIntent(Intent intent) {
        String token = intent == null ? null : intent.getStringExtra(EXTRA);
        return token == null ? null : new PaymentData(token);
    }

    /**
     * Returns whatever text the extra held; no JSON is built, unlike the SDK.
     */
    public String toJson() {
        return token;
    }
}
