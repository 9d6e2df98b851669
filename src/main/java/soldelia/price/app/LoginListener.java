/*
 * Two outcomes, each carrying a Bundle of data from the login.
 */
package soldelia.price.app;

import android.os.Bundle;

/** Told how the login in the login dialog (LoReContainer) went. */
public interface LoginListener {

    void onLoginSuccess(Bundle data);

    void onLoginFail(Bundle data);
}
