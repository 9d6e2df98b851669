/*
 * Keeps the app config in two places: a static field and the config preferences under
 * "app_config". save writes both, and getAppConfig serves the field, reading the preferences only
 * while the field is null. fetch only sends the request and leaves storing to the caller, as
 * AppConfigHolder.load does.
 */
package soldelia.price.util;

import android.content.Context;

import com.android.volley.Response;

import soldelia.price.dto.TAppConfig;
import soldelia.price.dto.TAppConfigWrapper;
import soldelia.price.dto.TSearch;
import soldelia.price.service.TPhoneService;

/**
 * The app config (payments, features, search placeholders ...): fetched from the API at start-up,
 * saved as JSON in the config preferences and read from there.
 */
public final class AppConfigStore {

    private static final String KEY = "app_config";

    /**
     * Once non-null it is never reread from the preferences; only save replaces it.
     */
    private static TAppConfig cached;

    private AppConfigStore() {
    }

    /** Requests the app config in the given language; the caller saves it. */
    public static void fetch(Response.Listener<TAppConfigWrapper> listener, Response.ErrorListener errorListener,
                             Object tag, String lang) {
        // tag is handed to TPhoneService.getInstance and lang to the request.
        TPhoneService.getInstance(tag).requestAppConfig(listener, errorListener, lang);
    }

    /**
     * Saving null clears the field, so the next read goes back to the preferences.
     */
    public static synchronized void save(Context context, TAppConfig appConfig) {
        cached = appConfig;
        ConfigPrefs.put(context, KEY, appConfig);
    }

    /** The saved app config, or null before one was loaded. */
    public static synchronized TAppConfig getAppConfig(Context context) {
        if (cached == null) {
            cached = ConfigPrefs.get(context, KEY, TAppConfig.class);
        }
        return cached;
    }

    public static TAppConfig getConfig(Context context) {
        return getAppConfig(context);
    }

    /**
     * The search box placeholder for a search type (the constant names of
     * BaseSearchFragment.SearchType): the trade tab's for TRADE, the product tab's otherwise;
     * "" when the config has none.
     */
    public static String getSearchHint(Context context, Enum<?> searchType) {
        TAppConfig config = getAppConfig(context);
        TSearch search = config == null ? null : config.getSearch();
        if (search == null) {
            return "";
        }
        // Only the constant named exactly TRADE picks the trade tab; every other type, and null,
        // gets the product tab.
        TSearch.TabConfig tab = searchType != null && "TRADE".equals(searchType.name())
                ? search.getTabTrades() : search.getTabProducts();
        // A missing tab or placeholder gives "", so callers can set the hint without checks.
        return tab == null ? "" : TUtil.nullToEmpty(tab.getPlaceholder());
    }
}
