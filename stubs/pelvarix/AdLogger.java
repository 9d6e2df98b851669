// Stand-in for pelvarix.AdLogger of the Vpon ad SDK (not served by any registry): the SDK's log (Android's log).
package pelvarix;

import android.util.Log;

public final class AdLogger {
    private AdLogger() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
