// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics, which the
// registry here does not serve). logEvent keeps each event, name and a copy of its parameters, in
// a list that callers and tests can read; nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {

    /** Event names of the SDK that the app uses. */
    public static class Event {
        public static final String SCREEN_VIEW = "screen_view";
    }

    /** Parameter names of the SDK that the app uses. */
    public static class Param {
        public static final String SCREEN_NAME = "screen_name";
    }

    /** One logged event. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static FirebaseAnalytics instance;

    private final List<LoggedEvent> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            events.add(new LoggedEvent(name, params == null ? new Bundle() : new Bundle(params)));
        }
    }
}
