/*
 * An eagerly created singleton with two public slots that stay null until a screen assigns them;
 * nothing here clears or replaces them.
 */
package soldelia.price.util;

import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;

/**
 * Holds the Facebook objects the Dagger screens share: the callback manager that takes activity
 * results during a Facebook login, and the access token tracker a screen stops when it closes.
 */
public final class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    public CallbackManager activityResultHandler;
    public AccessTokenTracker receiverRegistration;

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }
}
