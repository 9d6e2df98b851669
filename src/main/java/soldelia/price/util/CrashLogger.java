/*
 * The three static entry points differ only in log level and message prefix. Each passes the
 * throwable itself to Log, so its stack trace is printed with the entry.
 */
package soldelia.price.util;

import android.util.Log;

/**
 * Records caught exceptions and failed streams in the device log (android.util.Log). The app keeps
 * no crash reporting service: each call writes the throwable with its stack trace under one tag,
 * so the failure is visible in logcat while the screen carries on.
 */
public final class CrashLogger {

    /**
     * Filtering logcat on this tag shows every entry from all three methods.
     */
    private static final String TAG = "CrashLogger";

    private CrashLogger() {
    }

    /**
     * A caught exception the code recovers from; logged as a warning. Null is ignored.
     */
    public static void log(Throwable throwable) {
        if (throwable != null) {
            // The prefix plus toString puts the class and message on the first line, ahead of the
            // trace.
            Log.w(TAG, "Caught: " + throwable, throwable);
        }
    }

    /**
     * An error that ended a request or a stream; logged as an error. Null is ignored.
     */
    public static void logError(Throwable throwable) {
        if (throwable != null) {
            Log.e(TAG, "Error: " + throwable, throwable);
        }
    }

    /**
     * An exception thrown by a call the code guarded; logged as an error. Null is ignored.
     */
    public static void logException(Throwable throwable) {
        if (throwable != null) {
            Log.e(TAG, "Exception: " + throwable, throwable);
        }
    }
}
