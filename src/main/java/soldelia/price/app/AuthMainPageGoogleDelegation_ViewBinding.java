/*
 * Copies the Google sign-in button and its text label from an inflated layout into an
 * AuthMainPageGoogleDelegation by id, raising an error that names the field when a view is missing
 * or the label is not a TextView; unbind does nothing.
 */
package soldelia.price.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AuthMainPageGoogleDelegation_ViewBinding implements Unbinder {
    public AuthMainPageGoogleDelegation_ViewBinding(AuthMainPageGoogleDelegation mainPageGoogleDelegation, View view) {
        mainPageGoogleDelegation.btnGoogleAuth = Utils.findRequiredView(view, R.id.btnGoogleAuth, "field 'btnGoogleAuth'");
        mainPageGoogleDelegation.btnGoogleText = Utils.castView(Utils.findRequiredView(view, R.id.btn_google_text, "field 'btnGoogleText'"), R.id.btn_google_text, "field 'btnGoogleText'", TextView.class);
    }

    @Override
    public void unbind() {
        // The bound views are left in place.
    }
}
