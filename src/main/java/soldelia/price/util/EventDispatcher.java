/*
 * A stateless singleton over greenrobot EventBus's default bus, so every call through it reaches
 * the same bus. A subscriber is registered and unregistered through the same instance over a
 * screen's life.
 */
package soldelia.price.util;

import de.greenrobot.event.EventBus;

/**
 * The app's event bus as the screens use it: register (optionally for sticky events, which are
 * delivered at once), check and unregister a subscriber.
 */
public final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    /**
     * EventBus throws when a subscriber is registered twice, so callers can check isRegistered
     * first.
     */
    public void register(Object subscriber, boolean sticky) {
        if (sticky) {
            // Sticky registration delivers the last posted sticky event of each subscribed type
            // right away.
            EventBus.getDefault().registerSticky(subscriber);
        } else {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
