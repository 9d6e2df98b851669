/*
 * Combines two focus behaviours. Gaining focus with no text starts the delegation's hint picker,
 * and every change is then passed on to a fresh UsernameFocusListener.
 */
package soldelia.price.app;

import android.text.TextUtils;
import android.view.View;

/**
 * Focus on the empty register username field offers the phone number hint picker (the numbers
 * Google knows for this device); the register username field's own check still runs.
 */
public class UsernameHintFocusListener implements View.OnFocusChangeListener {

    public final AuthMainPageRegisterDelegation delegation;

    public UsernameHintFocusListener(AuthMainPageRegisterDelegation delegation) {
        this.delegation = delegation;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && TextUtils.isEmpty(delegation.getInputText(delegation.tilUsername))) {
            delegation.startHintPicker();
        }
        // The new listener holds only the delegation, so a fresh one behaves the same each time;
        // it acts only when focus is lost.
        new UsernameFocusListener(delegation).onFocusChange(v, hasFocus);
    }
}
