/*
 * Fills AuthMainPageRegisterDelegation's five BindView fields from the register panel.
 * ButterKnife.bind in the delegation's constructor finds this class by its name suffix.
 */
package soldelia.price.app;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

public class AuthMainPageRegisterDelegation_ViewBinding implements Unbinder {

    /**
     * Each view is looked up by id and cast to the field's type. A missing id or a view of the
     * wrong class throws, with the quoted field name in the message.
     */
    public AuthMainPageRegisterDelegation_ViewBinding(AuthMainPageRegisterDelegation authMainPageRegisterDelegation, View view) {
        View usernameView = Utils.findRequiredView(view, R.id.tilRegisterUsername, "field 'tilUsername'");
        authMainPageRegisterDelegation.tilUsername = Utils.castView(usernameView, R.id.tilRegisterUsername, "field 'tilUsername'", TextInputLayout.class);
        View passwordView = Utils.findRequiredView(view, R.id.tilRegisterPassword, "field 'tilPassword'");
        authMainPageRegisterDelegation.tilPassword = Utils.castView(passwordView, R.id.tilRegisterPassword, "field 'tilPassword'", TextInputLayout.class);
        authMainPageRegisterDelegation.btnRegister = Utils.findRequiredView(view, R.id.btnRegister, "field 'btnRegister'");
        View termsView = Utils.findRequiredView(view, R.id.tvTNCandPrivacy, "field 'tvTNCandPrivacy'");
        authMainPageRegisterDelegation.tvTNCandPrivacy = Utils.castView(termsView, R.id.tvTNCandPrivacy, "field 'tvTNCandPrivacy'", TextView.class);
        View newsletterView = Utils.findRequiredView(view, R.id.cbNewsletter, "field 'cbNewsletter'");
        authMainPageRegisterDelegation.cbNewsletter = Utils.castView(newsletterView, R.id.cbNewsletter, "field 'cbNewsletter'", CheckBox.class);
    }

    /**
     * Clears nothing, so the delegation keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
