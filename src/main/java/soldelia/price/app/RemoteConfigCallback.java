/*
 * Passes the outcome of a sort-option request on to the context that asked for it, together with
 * the caller's forceUpdateView flag.
 */
package soldelia.price.app;

import android.content.Context;

import com.android.volley.Response;

import soldelia.price.dto.TOptionGroupWrapper;
import soldelia.price.util.RemoteConfigFetcher;

/**
 * Sort options loaded for a screen: tells the screen (when it listens) that they are in sync;
 * with forceUpdateView the screen's pages are rebuilt.
 */
public final class RemoteConfigCallback implements Response.Listener<TOptionGroupWrapper> {
    private final Context context;
    private final boolean forceUpdateView;

    public RemoteConfigCallback(Context context, boolean forceUpdateView) {
        this.context = context;
        this.forceUpdateView = forceUpdateView;
    }

    @Override
    public void onResponse(TOptionGroupWrapper response) {
        // A context that does not implement the listener is told nothing; a null response is
        // reported as not synced (false), any other response as synced.
        if (context instanceof RemoteConfigFetcher.Listener) {
            ((RemoteConfigFetcher.Listener) context).onSortOptionSynced(response != null, forceUpdateView);
        }
    }
}
