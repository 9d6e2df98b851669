/*
 * Editor action listener that submits the registration form when the keyboard's done action fires
 * on the password field.
 */
package soldelia.price.app;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's done key on the register password field registers. */
public class PasswordEditorActionListener implements TextView.OnEditorActionListener {

    public final AuthMainPageRegisterDelegation delegation;

    public PasswordEditorActionListener(AuthMainPageRegisterDelegation delegation) {
        this.delegation = delegation;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            delegation.submitRegistration();
            // Returning true marks the action as handled, so the keyboard does not run its own
            // done handling; other actions return false and keep the default behaviour.
            return true;
        }
        return false;
    }
}
