/*
 * Each track call copies the event's parameters, stamps them with the current time and appends an
 * unmodifiable snapshot to a static list that has its own lock. It then logs the entry. The static
 * trackEvent does not touch the list and goes to GAHelper instead.
 */
package soldelia.price.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import soldelia.price.trace.event.TrackingEvent;

/**
 * Records the app's trace events (launches, list impressions, IM clicks): each event is stored
 * with the time it was tracked, as its short-keyed fields plus "ts", in one process-wide trace
 * that lives as long as the app. {@link #trackEvent} is the Google Analytics event of GAHelper.
 */
public class EventTracker {

    public static final String KEY_TIME = "ts";

    private static final List<Map<String, String>> TRACE = new ArrayList<>();

    /** The trace is process-wide, so the context is not kept. */
    public EventTracker(Context context) {
    }

    public void track(TrackingEvent event) {
        if (event == null) {
            return;
        }
        // Copying into a new map keeps the stored entry separate from the map toParams returned,
        // and lets "ts" be added.
        Map<String, String> entry = new LinkedHashMap<>(event.toParams());
        // An event parameter named "ts" is overwritten by the tracking time.
        entry.put(KEY_TIME, Long.toString(System.currentTimeMillis()));
        // The static list is shared by every EventTracker, so appends lock on it.
        synchronized (TRACE) {
            TRACE.add(Collections.unmodifiableMap(entry));
        }
        TUtil.logInfo("Trace " + entry);
    }

    /** Same as {@link #track}. */
    public void send(TrackingEvent event) {
        track(event);
    }

    public static void trackEvent(Context context, String category, String action) {
        GAHelper.sendEvent(context, category, action);
    }
}
