// Stand-in for com.google.android.gms.analytics.Logger (play-services-analytics, not resolvable
// from the registry here): holds the log level the app sets; nothing is logged.
package com.google.android.gms.analytics;

/**
 * A class here; the SDK's Logger is an interface that also logs messages.
 */
public class Logger {

    /** The SDK's levels: 0 verbose, 1 info, 2 warning (its default), 3 error. */
    private int logLevel = 2;

    public void setLogLevel(int level) {
        this.logLevel = level;
    }
}
