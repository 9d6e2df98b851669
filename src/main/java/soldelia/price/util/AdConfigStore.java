/*
 * save writes the whole config as one JSON string, and AdConfigManager reads it back from the same
 * file and key.
 */
package soldelia.price.util;

import android.content.Context;

import com.google.gson.Gson;

import soldelia.price.dto.TAdConfig;

/**
 * Saves the ad config where NWAdManager reads it: JSON in the preferences file
 * "PREF_FILENAME_AD" under "PREF_KEY_AD_CONFIG".
 */
public final class AdConfigStore {

    public static final String PREF_FILE = "PREF_FILENAME_AD";
    public static final String PREF_KEY = "PREF_KEY_AD_CONFIG";

    private AdConfigStore() {
    }

    public static void save(Context context, TAdConfig adConfig) {
        // apply writes in the background. A null config stores null, which removes the key, so
        // later reads find no config.
        context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
                .edit()
                .putString(PREF_KEY, adConfig == null ? null : new Gson().toJson(adConfig))
                .apply();
    }
}
