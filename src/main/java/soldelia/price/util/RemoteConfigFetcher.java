/*
 * The entry point for reloading the sort options. fetch hands the request to SortOptionLoader,
 * which saves a good reply before the caller's listener runs. ErrorCallback is a ready-made Volley
 * error listener that turns a failure into a Listener callback.
 */
package soldelia.price.util;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import soldelia.price.dto.TOptionGroupWrapper;

/**
 * Loads the server-side list settings (the sort options) again, e.g. after a language change.
 */
public final class RemoteConfigFetcher {

    private RemoteConfigFetcher() {
    }

    /** Told when the sort options have been loaded (or failed to). */
    public interface Listener {
        void onSortOptionSynced(boolean success, boolean forceUpdateView);
    }

    /** Reports a failed load to the listener. */
    public static final class ErrorCallback implements Response.ErrorListener {
        private final Context context;
        private final Listener listener;

        public ErrorCallback(Context context, Listener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The error is logged first; the listener, which may be null, is then told that the
            // load failed and that the view need not be refreshed.
            CrashLogger.logException(error);
            if (listener != null) {
                listener.onSortOptionSynced(false, false);
            }
        }
    }

    public static void fetch(Context context, Response.Listener<TOptionGroupWrapper> listener, Response.ErrorListener errorListener) {
        SortOptionLoader.load(context, listener, errorListener);
    }
}
