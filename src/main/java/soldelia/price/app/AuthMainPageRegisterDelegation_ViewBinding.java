package soldelia.price.app;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import w0.b.c;

public class AuthMainPageRegisterDelegation_ViewBinding implements Unbinder {

    public AuthMainPageRegisterDelegation_ViewBinding(AuthMainPageRegisterDelegation authMainPageRegisterDelegation, View view) {
        View usernameView = c.b(view, R.id.tilRegisterUsername, "field 'tilUsername'");
        authMainPageRegisterDelegation.tilUsername = c.a(usernameView, R.id.tilRegisterUsername, "field 'tilUsername'", TextInputLayout.class);
        View passwordView = c.b(view, R.id.tilRegisterPassword, "field 'tilPassword'");
        authMainPageRegisterDelegation.tilPassword = c.a(passwordView, R.id.tilRegisterPassword, "field 'tilPassword'", TextInputLayout.class);
        authMainPageRegisterDelegation.btnRegister = c.b(view, R.id.btnRegister, "field 'btnRegister'");
        View termsView = c.b(view, R.id.tvTNCandPrivacy, "field 'tvTNCandPrivacy'");
        authMainPageRegisterDelegation.tvTNCandPrivacy = c.a(termsView, R.id.tvTNCandPrivacy, "field 'tvTNCandPrivacy'", TextView.class);
        View newsletterView = c.b(view, R.id.cbNewsletter, "field 'cbNewsletter'");
        authMainPageRegisterDelegation.cbNewsletter = c.a(newsletterView, R.id.cbNewsletter, "field 'cbNewsletter'", CheckBox.class);
    }
}
