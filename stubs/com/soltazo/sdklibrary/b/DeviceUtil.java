package com.soltazo.sdklibrary.b;

import android.content.Context;
import android.provider.Settings;

/** Stand-in for the JOOX SDK's device helper (not served by a registry). */
public final class DeviceUtil {
    /** An id of the device: its Android id, else "device". */
    public static String d(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "device";
    }
}
