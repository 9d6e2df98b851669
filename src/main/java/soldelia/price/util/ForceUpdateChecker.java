package soldelia.price.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the newest version an optional update was offered for, so the offer is shown once
 * per version: isForceUpdate is true (no dialog again) once that version was offered.
 */
public final class ForceUpdateChecker {

    private static final String PREF_FILE = "PREF_APP_UPDATE";
    private static final String PREF_KEY = "offered_version_name";

    private static ForceUpdateChecker instance;

    private final SharedPreferences prefs;

    private ForceUpdateChecker(Context context) {
        prefs = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static synchronized ForceUpdateChecker getInstance(Context context) {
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
    public boolean isForceUpdate(String remoteVersion) {
        String offered = prefs.getString(PREF_KEY, "0");
        if (compareVersions(offered, remoteVersion) >= 0) {
            return true;
        }
        prefs.edit().putString(PREF_KEY, remoteVersion).apply();
        return false;
    }

    /**
     * Compares two version names number by number ("1.10" > "1.9", "1.2.3" > "1.2"); a missing
     * number counts as 0 and only the leading digits of each part count.
     */
    public static int compareVersions(String a, String b) {
        String[] x = String.valueOf(a).trim().split("\\.");
        String[] y = String.valueOf(b).trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int xi = i < x.length ? leadingNumber(x[i]) : 0;
            int yi = i < y.length ? leadingNumber(y[i]) : 0;
            if (xi != yi) {
                return xi < yi ? -1 : 1;
            }
        }
        return 0;
    }

    private static int leadingNumber(String part) {
        String digits = part.trim().replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
