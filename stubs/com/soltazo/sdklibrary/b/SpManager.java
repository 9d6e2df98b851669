package com.soltazo.sdklibrary.b;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/** Stand-in for the JOOX SDK's preference store (not served by a registry): one SharedPreferences file. */
public final class SpManager {
    private static final SpManager INSTANCE = new SpManager();
    private SharedPreferences prefs;

    public static SpManager a() {
        return INSTANCE;
    }

    /** Opens the named preferences file. */
    public void a(Context context, String name, int mode) {
        prefs = context.getSharedPreferences(name, mode);
    }

    public String b(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void a(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void a(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }
}
