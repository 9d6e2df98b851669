/*
 * A clickable span that hands the privacy URL, read from a string resource, to the delegation's
 * session store to open.
 */
package soldelia.price.app;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

/** The privacy policy link under the register form: opens the privacy page. */
public class PrivacyClickableSpan extends ClickableSpan {

    public final AuthMainPageRegisterDelegation delegation;

    public PrivacyClickableSpan(AuthMainPageRegisterDelegation delegation) {
        this.delegation = delegation;
    }

    @Override
    public void onClick(View widget) {
        // openUrl needs an Activity; with any other context the click does nothing.
        if (delegation.context instanceof Activity) {
            delegation.sessionStore.openUrl((Activity) delegation.context, delegation.context.getString(R.string.pr_register_privacy_url));
        }
    }
}
