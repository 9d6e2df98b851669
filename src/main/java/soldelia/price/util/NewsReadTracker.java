/*
 * Remembers read article ids in one preferences file per kind, named "news_read_" plus the kind,
 * and mirrors them into readNewsIds for quick lookup.
 */
package soldelia.price.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The articles the member has read (reported to the server), kept in the app's preferences so each
 * is reported once. The kind names the list (1 = news).
 */
public final class NewsReadTracker {
    private final SharedPreferences preferences;
    /** The read article ids (each maps to itself). */
    public final HashMap<String, String> readNewsIds = new HashMap<>();

    private NewsReadTracker(Context context, int kind) {
        preferences = context.getApplicationContext().getSharedPreferences("news_read_" + kind, Context.MODE_PRIVATE);
        for (String id : preferences.getAll().keySet()) {
            readNewsIds.put(id, id);
        }
    }

    public static NewsReadTracker getInstance(Context context, int kind) {
        // Every call builds a new tracker that loads the file once, so a tracker made earlier does
        // not see ids that another one marks later.
        return new NewsReadTracker(context, kind);
    }

    public void markRead(String newsId) {
        readNewsIds.put(newsId, newsId);
        // apply() saves in the background, while readNewsIds changes at once.
        preferences.edit().putBoolean(newsId, true).apply();
    }
}
