/*
 * Response handler for the fragment form's check of whether the bound e-mail has been verified.
 */
package soldelia.price.app;

import com.android.volley.Response;

import soldelia.price.dto.TMemberGoogleEmailVeriWrapper;
import soldelia.price.util.AppUtils;

/** Whether the e-mail was verified by the mail's link: if so the Google login goes on, else the server's message shows. */
public class SendLoginMidFragmentCallback implements Response.Listener<TMemberGoogleEmailVeriWrapper> {

    public final LoReGoogleEmailConfirmFragment host;

    public SendLoginMidFragmentCallback(LoReGoogleEmailConfirmFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(TMemberGoogleEmailVeriWrapper response) {
        AppUtils.hideLoading();
        // Only the exact value "Y" counts as verified; the literal comes first, so a null value
        // falls to the else branch.
        if (response.getMember() != null && "Y".equals(response.getMember().getEmailVerified())) {
            host.startGoogleSignIn();
        } else {
            // Buttons are re-enabled only on this branch; on success they stay as they were while
            // sign-in continues.
            host.enableButtons();
            host.showMessageDialog(null, response.getStatus() != null ? response.getStatus().getMessage() : "", null);
        }
    }
}
