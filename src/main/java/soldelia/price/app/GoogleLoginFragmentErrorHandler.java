/*
 * Volley error handler for the Google login sent from the e-mail confirmation fragment; it puts
 * the fragment back into a usable state.
 */
package soldelia.price.app;

import android.content.Context;

import com.android.volley.VolleyError;

import soldelia.price.util.AppHelper;
import soldelia.price.util.AppUtils;

/** The Google login after the e-mail confirmation failed: the error shows and the buttons work again. */
public class GoogleLoginFragmentErrorHandler extends ErrorHandler {

    public final LoReGoogleEmailConfirmFragment host;

    public GoogleLoginFragmentErrorHandler(LoReGoogleEmailConfirmFragment host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The base ErrorHandler handling runs first. Then the loading indicator goes, the buttons
        // are re-enabled for a retry, and the message shows with no title and no callback.
        super.onErrorResponse(error);
        AppUtils.hideLoading();
        host.enableButtons();
        host.showMessageDialog(null, AppHelper.getErrorMessage(error, context), null);
    }
}
