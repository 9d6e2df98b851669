// Stand-in for com.google.android.gms.analytics.Tracker from play-services-analytics (not
// resolvable from the registry here). Each hit it is given is stored, with the tracker's own
// values (tracking id, screen name) added, in a list that callers and tests can read; nothing is
// sent anywhere.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final Map<String, String> values = new HashMap<>();
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String trackingId) {
        values.put("&tid", trackingId);
    }

    /** The screen name stays on the tracker and goes with every later hit, as in the SDK. */
    public void setScreenName(String screenName) {
        synchronized (values) {
            if (screenName == null) {
                values.remove("&cd");
            } else {
                values.put("&cd", screenName);
            }
        }
    }

    /** Kept as a tracker value ("&ate") that goes with each hit; no advertising id is read. */
    public void enableAdvertisingIdCollection(boolean enabled) {
        synchronized (values) {
            values.put("&ate", enabled ? "1" : "0");
        }
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<>();
        synchronized (values) {
            hit.putAll(values);
        }
        if (params != null) {
            hit.putAll(params);
        }
        synchronized (hits) {
            hits.add(Collections.unmodifiableMap(hit));
        }
    }
}
