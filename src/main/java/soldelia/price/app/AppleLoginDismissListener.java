/*
 * Resets the delegation's registrationPrompted flag whenever the bind prompt is dismissed.
 */
package soldelia.price.app;

import android.content.DialogInterface;

/** The Apple bind prompt closed: it may be offered again on the next Apple login. */
public class AppleLoginDismissListener implements DialogInterface.OnDismissListener {

    public final AuthMainPageAppleIdDelegation delegation;

    public AppleLoginDismissListener(AuthMainPageAppleIdDelegation delegation) {
        this.delegation = delegation;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Android reports a dismissal however the prompt closes, including a cancel, so the flag
        // resets on every close.
        delegation.registrationPrompted = false;
    }
}
