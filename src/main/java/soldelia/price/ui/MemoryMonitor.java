/*
 * Each isLowMemory call asks the ActivityManager afresh, reusing one MemoryInfo object for the
 * answer.
 */
package soldelia.price.ui;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Asks the system whether it is short of memory; FadeInImageView keeps one instance and skips
 * loading images (and empties the bitmap cache) while the answer is yes.
 */
public class MemoryMonitor {

    /**
     * Shared slot for the one instance. This class never assigns it, so it stays null until a
     * caller does.
     */
    public static MemoryMonitor instance;

    private final ActivityManager activityManager;
    /**
     * Reused on every call and overwritten by getMemoryInfo, so it holds only the latest reading.
     */
    private final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

    public MemoryMonitor(Context context) {
        // The application context is kept, so the monitor does not hold on to a screen.
        activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** The system's low-memory flag as of now. */
    public boolean isLowMemory() {
        // The flag is refreshed on every call, so the answer is never cached.
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.lowMemory;
    }
}
