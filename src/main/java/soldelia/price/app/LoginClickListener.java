/*
 * Holds the delegation it was given and calls attemptLogin on it for every click, whichever view
 * was clicked.
 */
package soldelia.price.app;

import android.view.View;

/** The login button. */
public class LoginClickListener implements View.OnClickListener {

    public final AuthMainPageLoginDelegation delegation;

    public LoginClickListener(AuthMainPageLoginDelegation delegation) {
        this.delegation = delegation;
    }

    @Override
    public void onClick(View v) {
        delegation.attemptLogin();
    }
}
