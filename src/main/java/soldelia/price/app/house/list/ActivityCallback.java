package soldelia.price.app.house.list;

import soldelia.price.app.LoginCallback;

/**
 * Told how the login that a house screen asked for (AppUtils.showLoginDialog) ended: onSuccess
 * when the member logged in, onCancel when the login dialog was closed without a login.
 */
public interface ActivityCallback extends LoginCallback {
}
