package com.google.android.gms.wallet;

import android.app.Activity;

/** Stand-in for Google Pay's com.google.android.gms.wallet.Wallet: hands out the payments client. */
public final class Wallet {
    private Wallet() {
    }

    /**
     * The options are dropped, so the client does not know its environment.
     */
    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient(activity);
    }

    /** Stand-in for Wallet.WalletOptions: the environment (test or production) the client works in. */
    public static final class WalletOptions {
        public final int environment;

        WalletOptions(int environment) {
            this.environment = environment;
        }

        public static final class Builder {
            private int environment;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(environment);
            }
        }
    }
}
