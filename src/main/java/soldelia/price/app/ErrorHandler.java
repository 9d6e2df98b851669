/*
 * A Volley error listener whose handling passes down a chain of overridable hooks. The chain ends
 * in handle, which decides from the stored context alone.
 */
package soldelia.price.app;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Base error listener for API requests, made with the screen (or any context) the request belongs
 * to. Volley calls onErrorResponse, which runs the hooks in the order handleErrorResponse,
 * handleError, onError, handle; a subclass overrides the one spelling it uses and calls super to
 * get the base handling. Every hook returns true when the error needs no further handling.
 *
 * The base handling only settles errors that arrive after their screen has gone (no context, or a
 * finishing or destroyed activity): there is nothing left to show them on. Everything else is
 * left to the caller, which typically shows the server's status message.
 */
public class ErrorHandler implements Response.ErrorListener {

    public final Context context;

    public ErrorHandler(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The chain's result is dropped here. Only overrides that check a hook's return value make use
     * of it.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        handleErrorResponse(error);
    }

    public boolean handleErrorResponse(VolleyError error) {
        return handleError(error);
    }

    public boolean handleError(VolleyError error) {
        return onError(error);
    }

    public boolean onError(VolleyError error) {
        return handle(error);
    }

    /**
     * Returns true when there is nowhere to report the error: no context, or an activity that is
     * finishing or destroyed. A non-activity context or a live activity gives false, which leaves
     * the caller to show the error.
     */
    public boolean handle(VolleyError error) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
