/*
 * A success listener for the code check: it hides the app's loading indicator and asks the dialog
 * fragment to start Google sign-in. The reply's content is not read.
 */
package soldelia.price.app;

import com.android.volley.Response;

import soldelia.price.dto.TStatusWrapper;
import soldelia.price.util.AppUtils;

/** The typed code verified the e-mail: the Google login goes on. */
public class VerifyEmailCodeDialogCallback implements Response.Listener<TStatusWrapper> {

    public final LoReGoogleEmailConfirmDialogFragment host;

    public VerifyEmailCodeDialogCallback(LoReGoogleEmailConfirmDialogFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(TStatusWrapper response) {
        AppUtils.hideLoading();
        host.startGoogleSignIn();
    }
}
