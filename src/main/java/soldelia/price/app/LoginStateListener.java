/*
 * Both methods are empty defaults, so a page overrides only the change it cares about, and neither
 * method receives any data.
 */
package soldelia.price.app;

/**
 * A page that reacts to the member logging in or out in place, instead of being rebuilt: the
 * host's refresh broadcast (extras LOGIN_SUCCESS / LOGOUT_SUCCESS) calls onLogin or onLogout on
 * it. Both do nothing unless the page overrides them.
 */
public interface LoginStateListener {

    default void onLogin() {
    }

    default void onLogout() {
    }
}
