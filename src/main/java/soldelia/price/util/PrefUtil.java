/*
 * Thin wrappers that send every call through PreferenceHelper's prefs, write and readValue, so
 * values get that class's type handling: puts store by runtime type, and reads convert between
 * kinds or fall back to a default. Methods without a file name use the default preferences through
 * defaults, while getString and putObject take the file name and mode from the caller.
 */
package soldelia.price.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small preference store for player and chat state. Values without a file name live in the app's
 * default preferences (the same file as AppHelper's and PreferenceHelper's); objects are kept as
 * their Gson JSON and read back with {@link #getString}.
 */
public final class PrefUtil {

    private PrefUtil() {
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceHelper.write(defaults(context), key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        Boolean value = PreferenceHelper.readValue(defaults(context), key, Boolean.class);
        // A missing key, or a value that cannot be read as a Boolean, gives defaultValue. A stored
        // string "true" reads as true through readValue's text parsing.
        return value != null ? value : defaultValue;
    }

    /** A boolean that is false until set. */
    public static boolean getFlag(Context context, String key) {
        return getBoolean(context, key, false);
    }

    /** The number under the key as an int (a stored long is narrowed); 0 when none is stored. */
    public static int getInt(Context context, String key) {
        // A long narrows through intValue: 5000000000 stored by putLong reads back as 705032704.
        Integer value = PreferenceHelper.readValue(defaults(context), key, Integer.class);
        return value != null ? value : 0;
    }

    public static long getLong(Context context, String key, long defaultValue) {
        Long value = PreferenceHelper.readValue(defaults(context), key, Long.class);
        // An int stored under the key reads back widened to a long.
        return value != null ? value : defaultValue;
    }

    public static void putLong(Context context, String key, long value) {
        PreferenceHelper.write(defaults(context), key, value);
    }

    /**
     * The string under the key in the named file (null: the default preferences), opened with the
     * given Context mode; defaultValue when none is stored.
     */
    public static String getString(Context context, String fileName, String key, String defaultValue, int mode) {
        // Any stored non-string comes back as its text, so a stored boolean false returns "false"
        // and not defaultValue.
        String value = PreferenceHelper.readValue(PreferenceHelper.prefs(context, fileName, mode), key, String.class);
        return value != null ? value : defaultValue;
    }

    /**
     * Stores the object as JSON (strings, booleans and numbers as themselves) in the named file
     * (null: the default preferences), opened with the given Context mode; null removes the key.
     */
    public static void putObject(Context context, String fileName, String key, Object value, int mode) {
        PreferenceHelper.write(PreferenceHelper.prefs(context, fileName, mode), key, value);
    }

    public static void remove(Context context, String key) {
        // Removes from the default file only. apply returns at once and writes the file in the
        // background.
        defaults(context).edit().remove(key).apply();
    }

    private static SharedPreferences defaults(Context context) {
        // The mode has no effect here, since a null name always selects the default preferences in
        // prefs.
        return PreferenceHelper.prefs(context, null, Context.MODE_PRIVATE);
    }
}
