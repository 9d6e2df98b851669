/*
 * The same success handling as the dialog variant, but for the full-screen confirm fragment: hide
 * the loading indicator, then start Google sign-in. The reply's content is not read.
 */
package soldelia.price.app;

import com.android.volley.Response;

import soldelia.price.dto.TStatusWrapper;
import soldelia.price.util.AppUtils;

/** The typed code verified the e-mail: the Google login goes on. */
public class VerifyEmailCodeFragmentCallback implements Response.Listener<TStatusWrapper> {

    public final LoReGoogleEmailConfirmFragment host;

    public VerifyEmailCodeFragmentCallback(LoReGoogleEmailConfirmFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(TStatusWrapper response) {
        AppUtils.hideLoading();
        host.startGoogleSignIn();
    }
}
