/*
 * Clears the delegation's registrationPrompted flag whenever the prompt closes, whether by a
 * button or by back.
 */
package soldelia.price.app;

import android.content.DialogInterface;

/** The Facebook bind prompt closed: it may be offered again on the next Facebook login. */
public class FbDismissListener implements DialogInterface.OnDismissListener {

    public final AuthMainPageFbDelegation delegation;

    public FbDismissListener(AuthMainPageFbDelegation delegation) {
        this.delegation = delegation;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        delegation.registrationPrompted = false;
    }
}
