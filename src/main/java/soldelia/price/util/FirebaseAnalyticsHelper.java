/*
 * Turns a screen's FAFBTrackingParam into one Firebase Analytics screen_view event: track copies
 * each field into a Bundle under a fixed key, skipping null or empty strings, and logs it;
 * logEvent is only another name for track.
 */
package soldelia.price.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import soldelia.price.dto.FAFBTrackingParam;

/**
 * Page views for Firebase Analytics: each {@link FAFBTrackingParam} a screen builds is logged as a
 * screen_view event whose parameters are its non-empty fields.
 */
public class FirebaseAnalyticsHelper {

    private final FirebaseAnalytics analytics;

    public FirebaseAnalyticsHelper(Context context) {
        this.analytics = FirebaseAnalytics.getInstance(context);
    }

    /** Logs the page view described by param. */
    public void track(FAFBTrackingParam param) {
        // A null param logs nothing at all, not even an empty screen_view.
        if (param == null) {
            return;
        }
        Bundle bundle = new Bundle();
        put(bundle, FirebaseAnalytics.Param.SCREEN_NAME, param.getScreenName());
        put(bundle, "section", param.getSection());
        // Navigation is not a String, so it is sent as its toString text; when it is null the key
        // is left out.
        put(bundle, "navigation", param.getNavigation() == null ? null : param.getNavigation().toString());
        put(bundle, "item_value", param.getItemValue());
        put(bundle, "product", param.getProduct());
        put(bundle, "create_date", param.getCreateDate());
        put(bundle, "id", param.getId());
        put(bundle, "language", param.getLanguage());
        put(bundle, "product_name", param.getProductName());
        put(bundle, "campaign_name", param.getCampaignName());
        put(bundle, "place_no", param.getPlaceNo());
        put(bundle, "parameter", param.getParameter());
        put(bundle, "value", param.getValue());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /** Same as {@link #track}. */
    public void logEvent(FAFBTrackingParam param) {
        track(param);
    }

    /**
     * Keeps empty values out of the bundle, so a param with only a screen name and a section
     * yields a two-key event.
     */
    private static void put(Bundle bundle, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            bundle.putString(key, value);
        }
    }
}
