/*
 * Keeps one in-memory copy of the app config. Every getter fills it lazily from AppConfigStore
 * through init, update refreshes it, and load replaces it after a successful server fetch. update
 * and load both end by broadcasting the config-changed action inside the app's package; init never
 * broadcasts. A failed load only logs, so readers keep the previous copy.
 */
package soldelia.price.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import soldelia.price.dto.TAppConfig;
import soldelia.price.dto.TAppConfigWrapper;
import soldelia.price.dto.TEcConfig;

/**
 * Holds the app config (TAppConfig) in memory for the screens. The config itself is kept by
 * AppConfigStore, which ConfigService fills at start; this holder reads it from there
 * ({@link #init} once, {@link #update} again after the store changed), reloads it from the server
 * for the current language ({@link #load}), and tells the home screen that the config changed
 * (broadcast "INTENT_FILTER_ACTION_UPDATE_SEARCH_KEYWORDS", on which it re-reads the search
 * placeholder). Every getter returns the same config, or null while none has been stored yet.
 */
public final class AppConfigHolder {

    /**
     * Receivers match on this exact action text.
     */
    private static final String ACTION_CONFIG_UPDATED = "INTENT_FILTER_ACTION_UPDATE_SEARCH_KEYWORDS";

    /**
     * volatile, so a config set in the network callback is seen at once by readers on other
     * threads.
     */
    private static volatile TAppConfig config;

    private AppConfigHolder() {
    }

    /** Takes the stored config into memory, unless one is held already. */
    public static void init(Context context) {
        // Only the first call with a usable context reads the store; once a config is held, later
        // calls do nothing even if the store has changed since, which is what update is for.
        if (config == null && context != null) {
            config = AppConfigStore.getAppConfig(context);
        }
    }

    /** Takes the stored config into memory again and tells the screens it changed. */
    public static void update(Context context) {
        // Without a context nothing is read or broadcast, and the held config stays.
        if (context == null) {
            return;
        }
        // Replaces the held config even when the store returns null, so update can clear it.
        config = AppConfigStore.getAppConfig(context);
        notifyChanged(context);
    }

    /**
     * Fetches the app config from the server in the app's language, stores it, holds it and tells
     * the screens; then passes it to the listener, if one is given. configKey and appId name the
     * config that failed in the log when the request fails; the held config then stays as it was.
     */
    public static void load(final Response.Listener<TAppConfig> listener, final String configKey,
                            final Context context, final String appId) {
        // The callbacks keep the application context when there is one, so they do not hold an
        // activity; it is also the request tag.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AppConfigStore.fetch(new Response.Listener<TAppConfigWrapper>() {
            @Override
            public void onResponse(TAppConfigWrapper response) {
                // An empty answer is ignored silently: nothing is stored, the listener is not
                // called and no error is logged.
                if (response == null || response.getAppConfig() == null) {
                    return;
                }
                TAppConfig loaded = response.getAppConfig();
                // Stored before being held and broadcast, so a receiver reading through either the
                // store or the holder gets the new config.
                AppConfigStore.save(appContext, loaded);
                config = loaded;
                notifyChanged(appContext);
                if (listener != null) {
                    listener.onResponse(loaded);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only logged; the listener is not called on failure, so a caller waiting on it
                // hears nothing.
                CrashLogger.logError(new RuntimeException("Loading " + configKey + " for app " + appId + " failed", error));
            }
        }, appContext, AppUtils.getLocale(appContext));
    }

    /** The held config, read from the store first if none is held yet; null when none is stored. */
    public static TAppConfig getConfig(Context context) {
        init(context);
        return config;
    }

    public static TAppConfig get(Context context) {
        return getConfig(context);
    }

    public static TAppConfig from(Context context) {
        return getConfig(context);
    }

    public static TAppConfig getAppConfig(Context context) {
        return getConfig(context);
    }

    public static TAppConfig getAppSetting(Context context) {
        return getConfig(context);
    }

    public static TAppConfig getInstance(Context context) {
        return getConfig(context);
    }

    /**
     * The name of a screen (a BaseFragment.ScreenType constant): the EC page is named by the
     * config's ec_home_tab_name when it has one; otherwise, and for other screens, the section
     * title of the same name.
     */
    public static String getPageName(Context context, Object screenType) {
        // Compared as text, so any object whose string form is "EC", such as an enum constant,
        // matches.
        if (screenType != null && "EC".equals(String.valueOf(screenType))) {
            TAppConfig appConfig = getConfig(context);
            TEcConfig ecConfig = appConfig != null ? appConfig.getEcConfig() : null;
            // An EC page with no config, no EC config or no tab name falls through to the
            // side-menu title.
            if (ecConfig != null && !TextUtils.isEmpty(ecConfig.getHomeTabName())) {
                return ecConfig.getHomeTabName();
            }
        }
        return getSectionTitle(context, screenType);
    }

    /**
     * The title of a section of the app (a Section constant such as TRADE): the side menu's text
     * for it, string "pr_side_menu_" plus the lower-case name ("pr_side_menu_trade"); "" when the
     * app has no such text.
     */
    public static String getSectionTitle(Context context, Object section) {
        if (context == null || section == null) {
            return "";
        }
        // Example: a section whose string form is TRADE gives pr_side_menu_trade; Locale.ROOT
        // keeps the lower-casing the same in every device language.
        String name = "pr_side_menu_" + String.valueOf(section).toLowerCase(java.util.Locale.ROOT);
        // Looked up by name at run time, so a resource that is renamed or removed gives 0 and the
        // empty title.
        int resId = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return resId != 0 ? context.getString(resId) : "";
    }

    private static void notifyChanged(Context context) {
        Intent intent = new Intent(ACTION_CONFIG_UPDATED);
        // Limited to the app's own package, so only its receivers get it.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
