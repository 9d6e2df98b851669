// Stand-in for com.tencent.mm.sdk.platformtools.Log from the old WeChat SDK (libammsdk.jar), which
// is not published on Maven: writes to Android's log.
package com.tencent.mm.sdk.platformtools;

public final class Log {
    private Log() {
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
