/*
 * Success callback for checking the typed code in the e-mail confirmation dialog. Any successful
 * response goes straight on to the Apple login without reading the status.
 */
package soldelia.price.app;

import com.android.volley.Response;

import soldelia.price.dto.TStatusWrapper;
import soldelia.price.util.AppUtils;

/** The typed code verified the e-mail: the Apple login goes on. */
public class AppleDialogVerifyListener implements Response.Listener<TStatusWrapper> {

    public final LoReAppleEmailConfirmDialogFragment host;

    public AppleDialogVerifyListener(LoReAppleEmailConfirmDialogFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(TStatusWrapper response) {
        AppUtils.hideLoading();
        host.submitAppleLogin();
    }
}
