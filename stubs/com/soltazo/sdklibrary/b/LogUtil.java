package com.soltazo.sdklibrary.b;

import android.content.Context;
import android.util.Log;

/** Stand-in for the JOOX SDK's logger (not served by a registry): writes to the Android log. */
public final class LogUtil {
    public static void a(Context context) {
    }

    /** A warning. */
    public static void a(String tag, String message) {
        Log.w(tag, message);
    }

    /** A debug line. */
    public static void b(String tag, String message) {
        Log.d(tag, message);
    }
}
