/*
 * A process-wide lazy singleton holding one volatile flag, so a value set on one thread is seen by
 * readers on other threads; the flag is false again whenever the process restarts.
 */
package soldelia.price.util;

import android.content.Context;

/**
 * Push state of the running app: whether this launch was opened from a push notification (the
 * opening screen sets it for marketing, IM and local pushes).
 */
public final class PushManager {

    private static PushManager instance;

    private volatile boolean launchedFromPush;

    private PushManager() {
    }

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void setLaunchedFromPush(boolean launchedFromPush) {
        this.launchedFromPush = launchedFromPush;
    }
}
