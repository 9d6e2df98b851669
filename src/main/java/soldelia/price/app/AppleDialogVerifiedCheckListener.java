/*
 * Callback for the dialog's check of whether the e-mail was verified through the mail's link. The
 * answer decides between going on to the Apple login and staying in the dialog.
 */
package soldelia.price.app;

import com.android.volley.Response;

import soldelia.price.dto.TMemberAppleEmailVeriWrapper;
import soldelia.price.util.AppUtils;

/** Whether the e-mail was verified by the mail's link: if so the Apple login goes on, else the server's message shows. */
public class AppleDialogVerifiedCheckListener implements Response.Listener<TMemberAppleEmailVeriWrapper> {

    public final LoReAppleEmailConfirmDialogFragment host;

    public AppleDialogVerifiedCheckListener(LoReAppleEmailConfirmDialogFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(TMemberAppleEmailVeriWrapper response) {
        AppUtils.hideLoading();
        // Only the exact string "Y" counts as verified. A missing member, a null flag, "y" or any
        // other value takes the else branch, which enables the buttons again and shows the status
        // message (empty when there is no status).
        if (response.getMember() != null && "Y".equals(response.getMember().getEmailVerified())) {
            host.submitAppleLogin();
        } else {
            host.enableButtons();
            host.showAlertDialog(null, response.getStatus() != null ? response.getStatus().getMessage() : "", null);
        }
    }
}
