/*
 * Copies the login form's views from an inflated layout into an AuthMainPageLoginDelegation by id:
 * the username and password input layouts and the login and forgot-password buttons. unbind does
 * nothing, so the delegation keeps these references.
 */
package soldelia.price.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

public class AuthMainPageLoginDelegation_ViewBinding implements Unbinder {
    public AuthMainPageLoginDelegation_ViewBinding(AuthMainPageLoginDelegation mainPageLoginDelegation, View view) {
        // castView checks that the found view is a TextInputLayout and fails with the quoted field
        // name if it is not.
        mainPageLoginDelegation.tilUsername = Utils.castView(Utils.findRequiredView(view, R.id.tilLoginUsername, "field 'tilUsername'"), R.id.tilLoginUsername, "field 'tilUsername'", TextInputLayout.class);
        mainPageLoginDelegation.tilPassword = Utils.castView(Utils.findRequiredView(view, R.id.tilLoginPassword, "field 'tilPassword'"), R.id.tilLoginPassword, "field 'tilPassword'", TextInputLayout.class);
        mainPageLoginDelegation.btnLogin = Utils.findRequiredView(view, R.id.btnLogin, "field 'btnLogin'");
        mainPageLoginDelegation.btnForgetPassword = Utils.findRequiredView(view, R.id.btnForgetPassword, "field 'btnForgetPassword'");
    }

    @Override
    public void unbind() {
        // The bound views are left in place.
    }
}
