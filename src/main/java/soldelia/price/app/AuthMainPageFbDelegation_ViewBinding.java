/*
 * Copies the Facebook sign-in views of an inflated layout into an AuthMainPageFbDelegation: the
 * constructor looks each one up by id and stores it in the delegation's fields, and unbind does
 * nothing.
 */
package soldelia.price.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AuthMainPageFbDelegation_ViewBinding implements Unbinder {
    public AuthMainPageFbDelegation_ViewBinding(AuthMainPageFbDelegation mainPageFbDelegation, View view) {
        // The quoted field name appears in the failure raised when the id is missing from the
        // layout.
        mainPageFbDelegation.btnFbAuth = Utils.findRequiredView(view, R.id.btnFbAuth, "field 'btnFbAuth'");
        mainPageFbDelegation.txtFbTitle = Utils.castView(Utils.findRequiredView(view, R.id.txtFbTitle, "field 'txtFbTitle'"), R.id.txtFbTitle, "field 'txtFbTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // The bound views are left in place.
    }
}
