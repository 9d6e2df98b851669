/*
 * A clickable span that, when tapped, reads the terms address from string resources and hands it
 * to the session store's openUrl, using the register delegation's context as the activity.
 */
package soldelia.price.app;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

/** The terms and conditions link under the register form: opens the terms page. */
public class TermsClickableSpan extends ClickableSpan {

    public final AuthMainPageRegisterDelegation delegation;

    public TermsClickableSpan(AuthMainPageRegisterDelegation delegation) {
        this.delegation = delegation;
    }

    @Override
    public void onClick(View widget) {
        // openUrl takes an Activity, so a tap does nothing when the delegation's context is some
        // other kind of Context.
        if (delegation.context instanceof Activity) {
            delegation.sessionStore.openUrl((Activity) delegation.context, delegation.context.getString(R.string.pr_register_tnc_url));
        }
    }
}
