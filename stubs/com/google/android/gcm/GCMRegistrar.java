// Stand-in for com.google.android.gcm.GCMRegistrar (the old gcm.jar helper, not on Maven): push delivery
// is not rebuilt. The checks pass, register() records the sender ids, and no registration id ever arrives.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {
    private static String[] senderIds = new String[0];

    private GCMRegistrar() {
    }

    /**
     * Never throws, unlike the library, which throws when the device cannot use GCM.
     */
    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    public static void register(Context context, String... senderIds) {
        GCMRegistrar.senderIds = senderIds.clone();
    }

    public static String getRegistrationId(Context context) {
        return "";
    }
}
