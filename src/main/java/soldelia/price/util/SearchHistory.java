/*
 * A lazy singleton over preferences reached through the application context. The constructor loads
 * the list once. addQuery and clearHistory change the list in memory and then call save, which
 * rewrites the whole list as one newline-joined string and broadcasts the change.
 */
package soldelia.price.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's recent searches, newest first (at most {@link #MAX_SIZE}, no repeats), kept in
 * preferences, and the query last typed into a search box ({@link #lastQuery}). A change is
 * broadcast as "INTENT_FILTER_RECENT_SEARCH_CHANGED", which the search boxes listen for.
 */
public class SearchHistory {

    public static final int MAX_SIZE = 10;
    private static final String PREFS = "SEARCH_HISTORY";
    private static final String KEY = "queries";
    private static SearchHistory instance;

    private final Context context;
    public final List<String> history = new ArrayList<>();
    public String lastQuery = "";

    private SearchHistory(Context context) {
        this.context = context;
        String stored = prefs().getString(KEY, "");
        // Splitting the stored text can give empty pieces, as the default does when nothing is
        // saved; skipping them keeps blanks out of the list.
        for (String query : stored.split("\n")) {
            if (!query.isEmpty()) {
                history.add(query);
            }
        }
    }

    public static synchronized SearchHistory getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHistory(context.getApplicationContext());
        }
        return instance;
    }

    /** Puts {@code query} first; an empty query is not kept. */
    public void addQuery(String query) {
        if (query == null || TextUtils.isEmpty(query.trim())) {
            return;
        }
        String q = query.trim();
        // Removing before inserting moves a repeat to the front: with [tv, phone], adding " phone
        // " trims to "phone" and gives [phone, tv].
        history.remove(q);
        history.add(0, q);
        // Trimming works from the end, so the oldest entries are dropped first.
        while (history.size() > MAX_SIZE) {
            history.remove(history.size() - 1);
        }
        save();
    }

    public void clearHistory() {
        history.clear();
        save();
    }

    private void save() {
        // apply writes to disk in the background while the broadcast goes out at once, so
        // listeners that read this singleton see the new list in memory.
        prefs().edit().putString(KEY, TextUtils.join("\n", history)).apply();
        context.sendBroadcast(new Intent("INTENT_FILTER_RECENT_SEARCH_CHANGED"));
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
