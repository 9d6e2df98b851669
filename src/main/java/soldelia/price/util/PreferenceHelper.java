/*
 * Every public method ends in prefs, which picks the file, and then in write or readValue, which
 * map values to and from SharedPreferences types. write chooses the storage kind from the value's
 * runtime class. readValue takes the raw entry from getAll and converts it to the class asked for
 * instead of using the typed getters, so a mismatch between the stored and requested kind gives a
 * converted value or null, not a ClassCastException. The public methods always open their file
 * with MODE_PRIVATE.
 */
package soldelia.price.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Date;

/**
 * Reads and writes the app's SharedPreferences. A null or empty file name means the app's default
 * preferences; any other name is a private preferences file of that name. Strings, booleans and
 * numbers are stored as themselves, a Date as its time in milliseconds, and any other object as
 * its Gson JSON, so {@link #get} can read it back as the class it was saved from.
 */
public final class PreferenceHelper {

    /**
     * One Gson instance serves every JSON write and read; Gson instances can be shared between
     * threads.
     */
    private static final Gson GSON = new Gson();

    private PreferenceHelper() {
    }

    /** True when the file holds a value under the key. */
    public static boolean contains(Context context, String fileName, String key) {
        return prefs(context, fileName, Context.MODE_PRIVATE).contains(key);
    }

    /**
     * The value stored under the key as the given class (JSON is parsed with Gson); null when
     * nothing is stored or the stored value cannot be read as that class.
     */
    public static <T> T get(Context context, String fileName, String key, Class<T> type) {
        return readValue(prefs(context, fileName, Context.MODE_PRIVATE), key, type);
    }

    public static boolean getBoolean(Context context, String fileName, String key, boolean defaultValue) {
        Boolean value = readValue(prefs(context, fileName, Context.MODE_PRIVATE), key, Boolean.class);
        return value != null ? value : defaultValue;
    }

    /** The string under the key in the default preferences, or "" when none is stored. */
    public static String getDefaultString(Context context, String key) {
        String value = getString(context, key);
        return value != null ? value : "";
    }

    /** The string under the key in the default preferences, or null when none is stored. */
    public static String getString(Context context, String key) {
        return readValue(prefs(context, null, Context.MODE_PRIVATE), key, String.class);
    }

    /** The string under the key, or defaultValue when none is stored. */
    public static String getString(Context context, String fileName, String key, String defaultValue) {
        String value = readValue(prefs(context, fileName, Context.MODE_PRIVATE), key, String.class);
        return value != null ? value : defaultValue;
    }

    /** Like {@link #getString(Context, String, String, String)}, but an empty stored string also gives defaultValue. */
    public static String getStringOrDefault(Context context, String fileName, String key, String defaultValue) {
        String value = readValue(prefs(context, fileName, Context.MODE_PRIVATE), key, String.class);
        // A stored "" gives defaultValue here, where getString would return "".
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static void putBoolean(Context context, String fileName, String key, boolean value) {
        write(prefs(context, fileName, Context.MODE_PRIVATE), key, value);
    }

    /** Stores the string; null removes the key. */
    public static void putString(Context context, String fileName, String key, String value) {
        write(prefs(context, fileName, Context.MODE_PRIVATE), key, value);
    }

    /** Stores any value in the default preferences (see the class comment); null removes the key. */
    public static void save(Context context, String key, Object value) {
        write(prefs(context, null, Context.MODE_PRIVATE), key, value);
    }

    // ---------------------------------------------------------------------------------------------
    // Shared with AppHelper and PrefUtil, which store into the same files.

    static SharedPreferences prefs(Context context, String fileName, int mode) {
        // An empty name selects the default file as null does, and in that case the mode is not
        // used.
        if (TextUtils.isEmpty(fileName)) {
            return PreferenceManager.getDefaultSharedPreferences(context);
        }
        return context.getSharedPreferences(fileName, mode);
    }

    static void write(SharedPreferences preferences, String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // A null value removes the key instead of storing anything.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Date) {
            editor.putLong(key, ((Date) value).getTime());
        } else {
            editor.putString(key, GSON.toJson(value));
        }
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read right after sees the new value.
        editor.apply();
    }

    /**
     * Reads whatever is stored under the key as the wanted class: numbers convert between their
     * kinds (a long stored by putLong reads as an int), a Date comes from stored milliseconds,
     * other classes are parsed from stored JSON. Null when absent or not readable as that class.
     */
    @SuppressWarnings("unchecked")
    static <T> T readValue(SharedPreferences preferences, String key, Class<T> type) {
        // getAll returns the entry with its stored kind, which the conversions below inspect. A
        // null key gives null without a lookup.
        Object raw = key == null ? null : preferences.getAll().get(key);
        if (raw == null) {
            return null;
        }
        // A value already of the requested kind is returned unchanged.
        if (type.isInstance(raw)) {
            return type.cast(raw);
        }
        if (type == String.class) {
            // Any non-string value asked for as a String becomes its text, so an int 42 reads as
            // "42".
            return (T) String.valueOf(raw);
        }
        if (raw instanceof Number) {
            Number number = (Number) raw;
            // These conversions narrow or round: a stored float 2.7 read as an Integer gives 2.
            if (type == Integer.class) return (T) Integer.valueOf(number.intValue());
            if (type == Long.class) return (T) Long.valueOf(number.longValue());
            if (type == Float.class) return (T) Float.valueOf(number.floatValue());
            if (type == Double.class) return (T) Double.valueOf(number.doubleValue());
            if (type == Date.class) return (T) new Date(number.longValue());
            // A number asked for as a Boolean or any other class gives null.
            return null;
        }
        if (raw instanceof String) {
            String text = (String) raw;
            try {
                // Boolean.valueOf is true only for "true" in any case, so "yes" reads as false,
                // not null. Number text is trimmed first, so " 12 " reads as 12, while "12a"
                // throws and ends in null through the catch.
                if (type == Boolean.class) return (T) Boolean.valueOf(text);
                if (type == Integer.class) return (T) Integer.valueOf(text.trim());
                if (type == Long.class) return (T) Long.valueOf(text.trim());
                if (type == Float.class) return (T) Float.valueOf(text.trim());
                if (type == Double.class) return (T) Double.valueOf(text.trim());
                // Any other class is parsed from JSON, and text that is not valid JSON for it
                // gives null.
                return GSON.fromJson(text, type);
            } catch (NumberFormatException | JsonParseException e) {
                return null;
            }
        }
        // Stored kinds that are neither numbers nor strings, such as a Boolean asked for as a
        // number, give null.
        return null;
    }
}
