/*
 * Lets the keyboard's done key on the e-mail confirmation dialog's code field act as a tap on the
 * dialog's confirm button.
 */
package soldelia.price.app;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's done key on the code field confirms, as the confirm button does. */
public class AppleDialogEditorActionListener implements TextView.OnEditorActionListener {

    public final LoReAppleEmailConfirmDialogFragment host;

    public AppleDialogEditorActionListener(LoReAppleEmailConfirmDialogFragment host) {
        this.host = host;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // The button may still be null. Done is reported as handled either way, so the
            // keyboard takes no default action of its own.
            if (host.btnConfirm != null) {
                host.btnConfirm.performClick();
            }
            return true;
        }
        return false;
    }
}
