/*
 * Holds a FirebaseAnalytics instance given by the caller and exposes it as a public final field,
 * with no logic of its own.
 */
package soldelia.price.util;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The event log behind {@link AnalyticsTracker}: screens that build their own event bundles log
 * them straight on {@link #delegate}.
 */
public final class EventLogger {

    public final FirebaseAnalytics delegate;

    public EventLogger(FirebaseAnalytics delegate) {
        this.delegate = delegate;
    }
}
