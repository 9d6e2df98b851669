/*
 * Chooses the message for a failed request from the error's type, falling back at each step to the
 * app's network-problem text.
 */
package soldelia.price.util;

import android.content.Context;

import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;

import soldelia.price.app.R;
import soldelia.price.base.dto.TStatus;
import soldelia.price.exception.NWServiceStatusError;

/**
 * Turns a failed request into the message shown to the user.
 */
public final class ErrorUtils {

    private ErrorUtils() {
    }

    /**
     * The server's status message for a service status error; the network-problem text for
     * connection failures and time-outs (and when the error is null); otherwise the error's own
     * message, falling back to the network-problem text.
     */
    public static String getErrorMessage(Throwable error, Context context) {
        // With a null context the fallback is "", so every network-problem case then returns an
        // empty string.
        String networkProblem = context != null ? context.getString(R.string.networkproblem) : "";
        if (error == null) {
            return networkProblem;
        }
        if (error instanceof NWServiceStatusError) {
            TStatus status = ((NWServiceStatusError) error).getTstatus();
            // A status error with no usable message does not stop here; it falls through to the
            // type and message checks below.
            if (status != null && AppUtils.hasText(status.getMessage())) {
                return status.getMessage();
            }
        }
        // NetworkError also covers NoConnectionError, so a lost connection shows the
        // network-problem text rather than its exception message.
        if (error instanceof NetworkError || error instanceof TimeoutError) {
            return networkProblem;
        }
        return AppUtils.hasText(error.getMessage()) ? error.getMessage() : networkProblem;
    }
}
