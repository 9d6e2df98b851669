/*
 * Keeps one float in private preferences, the highest version an update offer was shown for.
 * isForceUpdate both answers and records, so the first call for a new version returns false and
 * every later call for that version, or an older one, returns true.
 */
package soldelia.price.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the newest version an optional update was offered for, so the offer is shown once
 * per version: isForceUpdate is true (no dialog again) once that version was offered.
 */
public final class ForceUpdateChecker {

    private static final String PREF_FILE = "PREF_APP_UPDATE";
    private static final String PREF_KEY = "offered_version";

    private static ForceUpdateChecker instance;

    private final SharedPreferences prefs;

    private ForceUpdateChecker(Context context) {
        prefs = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static synchronized ForceUpdateChecker getInstance(Context context) {
        // Falls back to the given context when it has no application context; a different context
        // replaces the cached instance.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            instance = new ForceUpdateChecker(app);
            instance.appContext = app;
        }
        return instance;
    }

    private Context appContext;

    /**
     * True when an update to remoteVersion (or newer) was already offered; otherwise records this
     * offer and returns false.
     */
    public boolean isForceUpdate(float remoteVersion) {
        // Default 0 means nothing offered yet: with remote 2.5 the first call stores 2.5 and
        // returns false, the next returns true.
        float offered = prefs.getFloat(PREF_KEY, 0f);
        if (offered >= remoteVersion) {
            return true;
        }
        prefs.edit().putFloat(PREF_KEY, remoteVersion).apply();
        return false;
    }
}
