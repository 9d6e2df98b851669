/*
 * A lazy, synchronized singleton that collects Entry records. logEvent and logPageView each build
 * an entry, and add appends it to an in-memory list under a lock and then writes one debug line.
 */
package soldelia.price.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's own record of the analytics it sends: GAHelper logs every event and page view here
 * after handing it to the tracker, with the dimensions it carried. The record lives for the
 * process and goes to the debug log as it grows.
 */
public final class StatLogger {

    /** One logged hit: "event" (category and action) or "page_view" (screen name). */
    public static final class Entry {
        public final String type;
        public final String category;
        public final String name;
        public final Map<Integer, String> dimensions;
        public final long time;

        Entry(String type, String category, String name, Map<Integer, String> dimensions) {
            this.type = type;
            this.category = category;
            this.name = name;
            // The dimensions are copied into an unmodifiable map that keeps the caller's order, so
            // later changes to the caller's map don't reach the entry; null becomes an empty map.
            this.dimensions = dimensions == null ? Collections.<Integer, String>emptyMap()
                    : Collections.unmodifiableMap(new LinkedHashMap<>(dimensions));
            // The time is taken when the entry is built, in epoch milliseconds.
            this.time = System.currentTimeMillis();
        }
    }

    private static StatLogger instance;

    private final List<Entry> entries = new ArrayList<>();

    private StatLogger() {
    }

    public static synchronized StatLogger getInstance(Context context) {
        if (instance == null) {
            instance = new StatLogger();
        }
        return instance;
    }

    public void logEvent(String category, String action, Map<Integer, String> dimensions) {
        add(new Entry("event", category, action, dimensions));
    }

    public void logPageView(String screenName, Map<Integer, String> dimensions) {
        add(new Entry("page_view", null, screenName, dimensions));
    }

    private void add(Entry entry) {
        synchronized (entries) {
            entries.add(entry);
        }
        // The log line is built outside the lock. A page view has no category, so it prints as,
        // for example, "Stat page_view Home {11=Push}", and an event prints as "Stat event Search
        // Submit {}".
        TUtil.logInfo("Stat " + entry.type + " " + (entry.category != null ? entry.category + " " : "")
                + entry.name + " " + entry.dimensions);
    }
}
