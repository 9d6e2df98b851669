/*
 * Holds the server URLs as static fields that the API clients read, all derived from one base URL
 * kept in the default SharedPreferences, along with the version name and the click placements.
 * refresh() rereads that setting through setBaseUrl, which rebuilds hostUrl, endpointUrl and
 * imSocketUrl together, and then applies the separate chat socket override. getEndpointUrl and
 * getBaseUrl call refresh first, so each read reflects the current setting. Both writers are
 * synchronized on the class, but the public fields can also be read directly, and then they show
 * whatever the last refresh left.
 */
package soldelia.price.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import soldelia.price.app.App;

/**
 * The app's server addresses and version, plus the placement numbers sent with campaign click
 * tracking.
 *
 * <p>Every base URL comes from one setting: the string {@value #PREF_API_BASE_URL} in the default
 * SharedPreferences. When it is set (tests and the start command set it to the local stub server,
 * e.g. {@code http://127.0.0.1:PORT/}), baseUrl is that value and every other URL is built from it;
 * when it is unset or empty, the app's own site {@link #DEFAULT_BASE_URL} is used. {@link #refresh()}
 * reads the setting again; the API clients call it before building each request URL, so a change
 * of the setting applies to the next request.
 */
public final class TrackingPlacement {

    /** Default SharedPreferences key of the base URL setting (a URL ending in "/"). */
    public static final String PREF_API_BASE_URL = "api_base_url";

    /** The app's own site, used when the setting is not set. */
    public static final String DEFAULT_BASE_URL = "https://www.shop.example/";

    /**
     * Default SharedPreferences key of the chat socket's address; when set (tests point it at the
     * stub chat server) it replaces baseUrl + "im/".
     */
    public static final String PREF_IM_SOCKET_URL = "im_socket_url";

    /** Web site root, e.g. "https://www.shop.example/"; web pages are opened below it. */
    public static String baseUrl = DEFAULT_BASE_URL;
    /** Root of the JSON API, baseUrl + "api/" (the base of the Retrofit services). */
    public static String hostUrl = DEFAULT_BASE_URL + "api/";
    /** The JSON API script that takes class and action parameters, hostUrl + "api.php". */
    public static String endpointUrl = DEFAULT_BASE_URL + "api/api.php";
    /** Address of the chat socket, below the same base. */
    public static String imSocketUrl = DEFAULT_BASE_URL + "im/";
    /** The app's version name, sent with every API request. */
    public static String appVersion = "";

    private TrackingPlacement() {
    }

    /**
     * Reads the base URL setting and the version name again from the application context and
     * recomputes the fields. Without a context the current values stay.
     */
    public static synchronized void refresh() {
        // When App.appContext is null, the fields keep their last values, which start as the
        // default site's URLs.
        Context context = App.appContext;
        if (context == null) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // setBaseUrl also resets imSocketUrl to base + "im/", so the socket override below has to
        // come after it, or a set override would be overwritten on every refresh.
        setBaseUrl(prefs.getString(PREF_API_BASE_URL, null));
        String imUrl = prefs.getString(PREF_IM_SOCKET_URL, null);
        if (!TextUtils.isEmpty(imUrl)) {
            imSocketUrl = imUrl;
        }
        // Any failure reading the package info leaves the version empty rather than stale, and the
        // refresh still completes.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            appVersion = "";
        }
    }

    /** Sets baseUrl (the default when empty) and the URLs built from it. */
    public static synchronized void setBaseUrl(String url) {
        // Example: a stored "X" without a trailing slash, with surrounding spaces trimmed, becomes
        // baseUrl "X/", hostUrl "X/api/" and endpointUrl "X/api/api.php".
        String base = TextUtils.isEmpty(url) ? DEFAULT_BASE_URL : url.trim();
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        baseUrl = base;
        hostUrl = base + "api/";
        endpointUrl = hostUrl + "api.php";
        // Here the chat address always follows the base; refresh puts a set override back
        // afterwards.
        imSocketUrl = base + "im/";
    }

    /** The current JSON API endpoint, read from the setting now. */
    public static String getEndpointUrl() {
        // Reads the preferences and the package info on every call, so callers get the setting as
        // it is now.
        refresh();
        return endpointUrl;
    }

    /** The current web site root, read from the setting now. */
    public static String getBaseUrl() {
        refresh();
        return baseUrl;
    }

    /** Where a tracked click happened; placeNo is sent as the "place_no" of campaign events. */
    public enum Placement {
        /**
         * The placeNo strings are what the campaign events send, not the constants' names.
         */
        CUSTOM_LIST_SPECIAL_ICON_SM("1"),
        CUSTOM_LIST_BUTTON("2");

        public final String placeNo;

        Placement(String placeNo) {
            this.placeNo = placeNo;
        }
    }
}
