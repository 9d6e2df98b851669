/*
 * Every method has a default, so an implementation may override none of them, and then every
 * outcome is ignored. Overriding onLoginSuccess itself bypasses onSuccess, because only the
 * default forwards.
 */
package soldelia.price.app;

import android.os.Bundle;

/**
 * Told how a login that a screen asked for ended: the member signed in, closed the login screen,
 * or the login failed. The login flow reports through onLoginSuccess, onLoginCancelled and
 * onLoginFailed; by default these pass the same data on to onSuccess, onCancel and onFailure, so
 * an implementation overrides whichever spelling it likes and leaves the rest alone.
 */
public interface LoginCallback {

    default void onLoginSuccess(Bundle data) {
        onSuccess(data);
    }

    default void onLoginCancelled(Bundle data) {
        onCancel(data);
    }

    default void onLoginFailed(Bundle data) {
        onFailure(data);
    }

    default void onSuccess(Bundle data) {
    }

    default void onCancel(Bundle data) {
    }

    default void onFailure(Bundle data) {
    }
}
