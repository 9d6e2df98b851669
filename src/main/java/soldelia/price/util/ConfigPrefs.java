/*
 * Stores objects as Gson JSON strings in a private preferences file and reads them back by class.
 * Both put and get fall back to the application context when none is passed.
 */
package soldelia.price.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import soldelia.price.app.App;

/**
 * The preferences file where the start-up configs are kept as JSON, one key per config.
 */
final class ConfigPrefs {

    static final String FILE = "PREF_REMOTE_CONFIG";

    private static final Gson GSON = new Gson();

    private ConfigPrefs() {
    }

    static SharedPreferences prefs(Context context) {
        Context ctx = context != null ? context : App.appContext;
        // Callers must pass a context or have the application context set; get checks this itself
        // before calling here.
        return ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    static void put(Context context, String key, Object value) {
        // The write is applied asynchronously. A null value is passed to putString as null, which
        // SharedPreferences treats as removing the key.
        prefs(context).edit().putString(key, value == null ? null : GSON.toJson(value)).apply();
    }

    /** The stored value read as clazz, or null when absent or unreadable. */
    static <T> T get(Context context, String key, Class<T> clazz) {
        if (context == null && App.appContext == null) {
            return null;
        }
        String json = prefs(context).getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            // JSON that no longer fits clazz gives null rather than an exception, which callers
            // read as nothing saved.
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
