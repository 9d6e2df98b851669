/*
 * Passes loads and lookups on to CategoryLoader: load picks the language from AppUtils.getLocale,
 * and getCategory and getCategoryById both search the saved structure. ErrorCallback turns a
 * failed request into a listener call with success false.
 */
package soldelia.price.util;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import soldelia.price.dto.TCategory;
import soldelia.price.dto.TListCategoryStructureWrapper;

/**
 * The product categories (zones, groups, categories): loads them from the server through
 * CategoryLoader and looks single categories up.
 */
public final class CategoryRepository {

    private CategoryRepository() {
    }

    /** Told when the categories have been loaded (or failed to). */
    public interface Listener {
        void onZgcSynced(boolean success, boolean forceUpdateView);
    }

    /** Reports a failed load to the listener. */
    public static final class ErrorCallback implements Response.ErrorListener {
        /**
         * Kept but not read by onErrorResponse.
         */
        private final Context context;
        private final Listener listener;

        public ErrorCallback(Context context, Listener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            CrashLogger.logException(error);
            if (listener != null) {
                // Both flags false: the load failed and the view is not forced to update.
                listener.onZgcSynced(false, false);
            }
        }
    }

    /** Loads the categories for the app's language. */
    public static void load(Context context, String appId, Response.Listener<TListCategoryStructureWrapper> listener, Response.ErrorListener errorListener) {
        // appId is not passed on; only the locale goes into the request.
        CategoryLoader.load(context, AppUtils.getLocale(context), listener, errorListener);
    }

    public static TCategory getCategory(String categoryId) {
        return CategoryLoader.findCategory(categoryId);
    }

    /**
     * Same result as getCategory.
     */
    public static TCategory getCategoryById(String categoryId) {
        return getCategory(categoryId);
    }
}
