/*
 * get reads the UUID from the "PREF_UUID_STORE" preferences, creates and saves a random one when
 * it is missing or empty, and remembers it in a static field for calls made without a context.
 */
package soldelia.price.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The installation's UUID, sent as "uuid" with every API request: made once on first use and kept
 * in the app's preferences.
 */
public final class UuidStore {

    private static final String PREF_FILE = "PREF_UUID_STORE";
    private static final String PREF_KEY = "uuid";

    private static String cached;

    private UuidStore() {
    }

    /** The stored UUID, created and saved on first call; "" without a context. */
    public static synchronized String get(Context context) {
        // Without a context, returns the value from the last call that had one, or "" if there was
        // none.
        if (context == null) {
            return cached == null ? "" : cached;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        String uuid = prefs.getString(PREF_KEY, null);
        if (uuid == null || uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(PREF_KEY, uuid).apply();
        }
        cached = uuid;
        return uuid;
    }
}
