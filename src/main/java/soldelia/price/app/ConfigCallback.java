/*
 * Volley listener for the category structure. It forwards to the context only when the context
 * implements CategoryRepository.Listener, passing whether a response arrived and the
 * forceUpdateView flag fixed at construction.
 */
package soldelia.price.app;

import android.content.Context;

import com.android.volley.Response;

import soldelia.price.dto.TListCategoryStructureWrapper;
import soldelia.price.util.CategoryRepository;

/**
 * Categories loaded for a screen: tells the screen (when it listens) that they are in sync;
 * with forceUpdateView the screen's pages are rebuilt.
 */
public final class ConfigCallback implements Response.Listener<TListCategoryStructureWrapper> {
    private final Context context;
    private final boolean forceUpdateView;

    public ConfigCallback(Context context, boolean forceUpdateView) {
        this.context = context;
        this.forceUpdateView = forceUpdateView;
    }

    @Override
    public void onResponse(TListCategoryStructureWrapper response) {
        // A context that is not a listener gets nothing; a null response is still reported, as
        // false.
        if (context instanceof CategoryRepository.Listener) {
            ((CategoryRepository.Listener) context).onZgcSynced(response != null, forceUpdateView);
        }
    }
}
