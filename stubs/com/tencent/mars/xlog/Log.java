package com.tencent.mars.xlog;

/** Stand-in for Mars xlog's Log (com.tencent.mars:mars-xlog, not served): writes to the Android log. */
public final class Log {
    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
