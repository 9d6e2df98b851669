/*
 * Walks an error object and its cause chain and takes the first link whose type yields a message.
 * The order of the checks matters: status errors are tested before network ones, and any
 * unrecognised object that is not a Throwable stops the walk with "". toMessage is only an alias.
 */
package soldelia.price.util;

import android.content.Context;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

import java.io.IOException;

import soldelia.price.app.R;
import soldelia.price.base.comm.TNoNetworkException;
import soldelia.price.base.dto.TStatus;
import soldelia.price.exception.NWServiceStatusError;

/**
 * Turns an error from a request or a stream into the text shown to the user. A service status
 * error shows the server's own message (TStatus); a failed connection shows the app's
 * no-network text and any other transport failure its network-problem text. Wrapped errors are
 * unwrapped through their causes. Errors that carry no text give "", so callers can fall back
 * to their own message.
 */
public final class ErrorMessageHelper {

    private ErrorMessageHelper() {
    }

    public static String getMessage(Object error, Context context) {
        Object current = error;
        // Bounded, so a cause chain that loops back on itself still ends.
        for (int depth = 0; current != null && depth < 16; depth++) {
            // A status error wins even when it is wrapped further up the chain, because each link
            // is tested against every type before moving to its cause.
            if (current instanceof NWServiceStatusError) {
                return messageOf(((NWServiceStatusError) current).getTstatus());
            }
            if (current instanceof TStatus) {
                return messageOf((TStatus) current);
            }
            // Tested before VolleyError because NoConnectionError is itself a VolleyError; with
            // the checks reversed, a lost connection would show the general network text.
            if (current instanceof NoConnectionError || current instanceof TNoNetworkException) {
                // The network branches read strings from context, so they need a non-null context.
                return context.getString(R.string.pr_general_nonetworkmessage);
            }
            if (current instanceof VolleyError || current instanceof IOException) {
                return context.getString(R.string.networkproblem);
            }
            // Lets a plain string passed as the error show as it is.
            if (current instanceof CharSequence) {
                return current.toString();
            }
            if (!(current instanceof Throwable)) {
                return "";
            }
            Throwable throwable = (Throwable) current;
            Throwable cause = throwable.getCause();
            // A throwable with no cause, or whose cause is itself, ends the chain with its
            // localized message; for example, new RuntimeException("x") gives "x".
            if (cause == null || cause == throwable) {
                String message = throwable.getLocalizedMessage();
                return message != null ? message : "";
            }
            // For the same reason, an IOException wrapped in a RuntimeException still shows the
            // network-problem text.
            current = cause;
        }
        // Reached at once for a null error, or after sixteen links pass without an answer.
        return "";
    }

    /** Same as {@link #getMessage}. */
    public static String toMessage(Object error, Context context) {
        return getMessage(error, context);
    }

    private static String messageOf(TStatus status) {
        // A null status and a null message both give "".
        String message = status != null ? status.getMessage() : null;
        return message != null ? message : "";
    }
}
