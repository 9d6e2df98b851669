// Stand-in for com.google.android.apps.analytics.GoogleAnalyticsTracker from the Google Analytics
// for Android v1 jar (libGoogleAnalytics.jar), which is not published on Maven. It keeps only the
// session state; page views and events are not recorded or sent anywhere.
package com.google.android.apps.analytics;

import android.content.Context;

public class GoogleAnalyticsTracker {

    private static GoogleAnalyticsTracker instance;

    private String accountId;
    private boolean sessionActive;
    private boolean debug;

    private GoogleAnalyticsTracker() {
    }

    public static synchronized GoogleAnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new GoogleAnalyticsTracker();
        }
        return instance;
    }

    /**
     * The context is not used and nothing is set up for sending; only the account and the session
     * flag change.
     */
    public void startNewSession(String accountId, Context context) {
        this.accountId = accountId;
        this.sessionActive = true;
    }

    public void stopSession() {
        this.sessionActive = false;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void trackPageView(String page) {
    }

    public void trackEvent(String category, String action, String label, int value) {
    }

    /** Nothing is queued, so no dispatch is ever started. */
    public boolean dispatch() {
        return false;
    }
}
