/*
 * Only IME_ACTION_DONE is handled: it starts attemptLogin and returns true, so the keyboard's
 * default action does not also run. Any other action returns false and is left to the field.
 */
package soldelia.price.app;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's done key on the password field logs in. */
public class LoginEditorActionListener implements TextView.OnEditorActionListener {

    public final AuthMainPageLoginDelegation delegation;

    public LoginEditorActionListener(AuthMainPageLoginDelegation delegation) {
        this.delegation = delegation;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            delegation.attemptLogin();
            return true;
        }
        return false;
    }
}
