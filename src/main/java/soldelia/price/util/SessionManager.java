/*
 * A lazy, synchronized singleton whose public section starts empty and lives only in memory, so it
 * is empty again after the process restarts.
 */
package soldelia.price.util;

import android.content.Context;

/** What the member is doing in this run of the app: the section last opened (e.g. "NEWS"). */
public final class SessionManager {
    private static SessionManager instance;

    public String section = "";

    private SessionManager() {
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }
}
