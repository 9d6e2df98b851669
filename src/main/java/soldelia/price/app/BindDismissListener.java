/*
 * Clears the Google delegation's bindDialogShown flag whenever the bind dialog closes, whether by
 * a button or by being cancelled.
 */
package soldelia.price.app;

import android.content.DialogInterface;

/** The Google bind prompt closed: it may be offered again on the next Google login. */
public class BindDismissListener implements DialogInterface.OnDismissListener {

    public final AuthMainPageGoogleDelegation delegation;

    public BindDismissListener(AuthMainPageGoogleDelegation delegation) {
        this.delegation = delegation;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reset here, so the next Google login can show the prompt again.
        delegation.bindDialogShown = false;
    }
}
