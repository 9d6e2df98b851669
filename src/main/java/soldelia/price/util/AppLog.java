/*
 * Writes a debug message to logcat under the caller's tag, only when AppUtils reports a debuggable
 * build; a null message is logged as "null".
 */
package soldelia.price.util;

import android.util.Log;

/**
 * Debug logging for the property screens; written only in debuggable builds.
 */
public final class AppLog {

    private AppLog() {
    }

    public static void debug(String tag, String message) {
        if (AppUtils.isDebugMode()) {
            Log.d(tag, String.valueOf(message));
        }
    }
}
