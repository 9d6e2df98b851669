/*
 * Thin static forwarders for the older screens' analytics: trackScreen sends a screen view, and
 * trackEvent and trackAction send the same category/action event, all through GAHelper with the
 * caller's context.
 */
package soldelia.price.util;

import android.content.Context;

/**
 * Google Analytics calls of the older second-hand and beacon screens, sent through GAHelper.
 */
public final class TrackingUtils {

    private TrackingUtils() {
    }

    public static void trackScreen(Context context, String screenName) {
        GAHelper.sendScreenView(context, screenName);
    }

    public static void trackEvent(Context context, String category, String action) {
        GAHelper.sendEvent(context, category, action);
    }

    /** Same as {@link #trackEvent}. */
    public static void trackAction(Context context, String category, String action) {
        GAHelper.sendEvent(context, category, action);
    }
}
