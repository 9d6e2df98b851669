/*
 * Runs its check only when the field loses focus and reports any error through the delegation.
 */
package soldelia.price.app;

import android.view.View;

/** Leaving the register username field with text in it checks the text at once. */
public class UsernameFocusListener implements View.OnFocusChangeListener {

    public final AuthMainPageRegisterDelegation delegation;

    public UsernameFocusListener(AuthMainPageRegisterDelegation delegation) {
        this.delegation = delegation;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String username = delegation.getInputText(delegation.tilUsername);
        // Text with a lowercase letter is taken as an e-mail attempt and must pass isValidEmail;
        // text without one, such as a mobile number, is not checked here. For example, "abc@"
        // shows the error and "98765432" does not.
        if (!hasFocus && username != null && username.matches(".*[a-z].*") && !soldelia.price.util.AppUtils.isValidEmail(username)) {
            delegation.showError(delegation.tilUsername, delegation.context.getString(R.string.pr_register_enter_valid_email_or_mobile));
        }
    }
}
