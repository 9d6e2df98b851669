/*
 * A lazy singleton over the app's private preferences that refreshes its cached push flag on every
 * getInstance call.
 */
package soldelia.price.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's push setting, kept in the "PushPrefs" preferences. Pushes are on until the user turns
 * them off; the push services drop incoming pushes while it is off, and analytics reports it as
 * dimension 11 ("Push" or "Default").
 */
public final class PushPrefs {

    private static final String PREFS_NAME = "PushPrefs";
    private static final String KEY_PUSH_ENABLED = "push_enabled";

    private static PushPrefs instance;

    /** Read from the preferences each time getInstance is called. */
    public boolean pushEnabled = true;

    private final SharedPreferences prefs;

    private PushPrefs(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PushPrefs getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            // The application context keeps the singleton from holding on to an activity; the
            // given context is used only when no application context comes back.
            instance = new PushPrefs(app != null ? app : context);
        }
        // A missing key reads as true, so a user who never changed the setting gets pushes;
        // isPushEnabled returns whatever this last read found.
        instance.pushEnabled = instance.prefs.getBoolean(KEY_PUSH_ENABLED, true);
        return instance;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }
}
