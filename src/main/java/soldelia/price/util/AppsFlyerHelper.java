/*
 * Keeps the app's marketing events in one shared instance: trackEvent passes straight to
 * sendEvent, which appends one string per event to sentEvents and sends nothing.
 */
package soldelia.price.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The app's marketing events (add to wishlist, ...) for the AppsFlyer attribution service, which
 * is not part of this build: the events are kept in memory (sentEvents, name and values) and
 * nothing is sent.
 */
public final class AppsFlyerHelper {
    private static final AppsFlyerHelper INSTANCE = new AppsFlyerHelper();

    /**
     * Synchronized so events added from several threads are not lost; each entry is the name, a
     * space and the map's text, e.g. "wish" with {id=7} gives "wish {id=7}".
     */
    public final List<String> sentEvents = Collections.synchronizedList(new ArrayList<String>());

    private AppsFlyerHelper() {
    }

    public static AppsFlyerHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The context is not used.
     */
    public void sendEvent(Context context, String eventName, Map<String, Object> values) {
        sentEvents.add(eventName + " " + values);
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> values) {
        sendEvent(context, eventName, values);
    }
}
