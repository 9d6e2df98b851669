/*
 * An eager singleton with one public slot that is null until assigned; a later login or share
 * overwrites it, and nothing here clears it.
 */
package soldelia.price.util;

import com.facebook.CallbackManager;

/**
 * Holds the Facebook callback manager of a running Facebook login or share, so the screen that
 * receives the activity result can hand it on.
 */
public final class ServiceRegistry {
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    public CallbackManager activityHandler;

    private ServiceRegistry() {
    }

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }
}
