package com.comscore.analytics;

/**
 * Stand-in for the comScore analytics SDK's static entry point (com.comscore.analytics.comScore),
 * which no Maven registry serves. Only the member the app calls; it sends nothing and keeps its
 * enabled flag in memory.
 */
public final class comScore {

    private static boolean enabled = true;

    private comScore() {
    }

    /** Whether measurement is on; the real SDK starts enabled. */
    public static boolean isEnabled() {
        return enabled;
    }
}
