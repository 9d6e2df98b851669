/*
 * Success handler for the resend-email request made from the dialog form of the Google e-mail
 * confirm screen.
 */
package soldelia.price.app;

import com.android.volley.Response;

import soldelia.price.dto.TStatusWrapper;
import soldelia.price.util.AppUtils;

/** The bind e-mail was sent again: the server's message is shown and the buttons work again. */
public class ResendEmailDialogCallback implements Response.Listener<TStatusWrapper> {

    public final LoReGoogleEmailConfirmDialogFragment host;

    public ResendEmailDialogCallback(LoReGoogleEmailConfirmDialogFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(TStatusWrapper response) {
        // Loading ends and the buttons come back before the message, so the user can act again
        // once it closes.
        AppUtils.hideLoading();
        host.enableButtons();
        // Without a status block an empty message is shown.
        host.showMessageDialog(null, response.getStatus() != null ? response.getStatus().getMessage() : "", null);
    }
}
