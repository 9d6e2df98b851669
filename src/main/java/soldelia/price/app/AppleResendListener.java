/*
 * Success callback for sending the bind e-mail again from the e-mail confirmation page.
 */
package soldelia.price.app;

import com.android.volley.Response;

import soldelia.price.dto.TStatusWrapper;
import soldelia.price.util.AppUtils;

/** The bind e-mail was sent again: the server's message is shown and the buttons work again. */
public class AppleResendListener implements Response.Listener<TStatusWrapper> {

    public final LoReAppleEmailConfirmFragment host;

    public AppleResendListener(LoReAppleEmailConfirmFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(TStatusWrapper response) {
        AppUtils.hideLoading();
        host.enableButtons();
        // A response without a status gives an alert with an empty message instead of failing on
        // null. The buttons are enabled before the alert appears.
        host.showAlertDialog(null, response.getStatus() != null ? response.getStatus().getMessage() : "", null);
    }
}
