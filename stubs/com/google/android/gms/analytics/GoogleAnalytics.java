// Stand-in for com.google.android.gms.analytics.GoogleAnalytics from play-services-analytics, whose
// version ranges the registry here cannot resolve. It hands out trackers and keeps the dispatch
// settings; every hit stays in memory in its Tracker and nothing is ever sent.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;
    private final Logger logger = new Logger();
    private final List<Tracker> trackers = new ArrayList<>();
    /** Seconds between automatic dispatches; 1800 is the SDK's default. */
    private int localDispatchPeriod = 1800;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** A new tracker for the property id; hits sent on it are kept in {@link Tracker#getHits()}. */
    public synchronized Tracker newTracker(String trackingId) {
        Tracker tracker = new Tracker(trackingId);
        trackers.add(tracker);
        return tracker;
    }

    /**
     * Only stored, unlike the SDK, which dispatches on this period; no dispatch ever runs here.
     */
    public void setLocalDispatchPeriod(int seconds) {
        this.localDispatchPeriod = seconds;
    }

    /** Nothing leaves the device, so there is nothing to dispatch; the hits stay in their trackers. */
    public void dispatchLocalHits() {
    }

    public Logger getLogger() {
        return logger;
    }

    public synchronized List<Tracker> getTrackers() {
        return Collections.unmodifiableList(new ArrayList<>(trackers));
    }
}
