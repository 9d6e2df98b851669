package com.braintreepayments.api.dropin;

import android.content.Context;
import android.content.Intent;

/** Stand-in for Braintree drop-in's DropInRequest: the client token and the screen's intent. */
public class DropInRequest {
    public static final String EXTRA_CLIENT_TOKEN = "com.braintreepayments.api.dropin.EXTRA_CLIENT_TOKEN";

    private String clientToken;
    private boolean vaultManager;

    public DropInRequest clientToken(String clientToken) {
        this.clientToken = clientToken;
        return this;
    }

    public DropInRequest vaultManager(boolean vaultManager) {
        this.vaultManager = vaultManager;
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, DropInActivity.class).putExtra(EXTRA_CLIENT_TOKEN, clientToken)
                .putExtra("com.braintreepayments.api.dropin.EXTRA_VAULT_MANAGER", vaultManager);
    }
}
