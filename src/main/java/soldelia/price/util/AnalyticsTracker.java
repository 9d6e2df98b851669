/*
 * Combines per-instance Firebase event logging with static Google Analytics ecommerce calls. Each
 * constructor call wraps FirebaseAnalytics in a new EventLogger, and the first one also stores the
 * application context that the static trackProduct and trackAction need. Until a tracker exists,
 * those two return without sending. The shared context is guarded by the class lock on both write
 * and read.
 */
package soldelia.price.util;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.firebase.analytics.FirebaseAnalytics;

import soldelia.price.dto.FAFBTrackingParam;

/**
 * The app event tracker the screens get from the component: events built from a
 * {@link FAFBTrackingParam} go to the event log ({@link #eventLogger}), and the checkout steps of
 * the shop go to Google Analytics as enhanced-ecommerce hits on GAHelper's tracker.
 */
public class AnalyticsTracker {

    /** Event name of a click on a product's special label. */
    static final String EVENT_SPECIAL_LABEL_CLICK = "special_label_click";

    /** The application context, kept by the first tracker made, for the static ecommerce calls. */
    private static Context appContext;

    public final EventLogger eventLogger;

    private final Context context;

    public AnalyticsTracker(Context context) {
        // Falls back to the given context when it has no application context, so a context is
        // always kept.
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.eventLogger = new EventLogger(FirebaseAnalytics.getInstance(this.context));
        // Only the first tracker sets the shared context; later trackers leave it as it is.
        synchronized (AnalyticsTracker.class) {
            if (appContext == null) {
                appContext = this.context;
            }
        }
    }

    /** Logs a click on the special label of a product: its id, name and campaign. */
    public void trackClickSpecialLabelEvent(FAFBTrackingParam param) {
        // The keys are fixed; a null value from the param is stored as null in the bundle.
        Bundle bundle = new Bundle();
        bundle.putString("product_id", param.getId());
        bundle.putString("product_name", param.getProductName());
        bundle.putString("campaign_name", param.getCampaignName());
        bundle.putString("language", param.getLanguage());
        // Goes to Firebase through the EventLogger's delegate directly, not through an EventLogger
        // method.
        eventLogger.delegate.logEvent(EVENT_SPECIAL_LABEL_CLICK, bundle);
    }

    /** Hands the Google Analytics hits waiting on the device to the dispatcher now. */
    public void flush() {
        // Acts on the GoogleAnalytics instance of the kept context and does not touch Firebase.
        GoogleAnalytics.getInstance(context).dispatchLocalHits();
    }

    /** A screen view of a checkout step (e.g. "/checkout_1", "/purchase") carrying the product. */
    public static void trackProduct(String screenName, Product product) {
        // Null until any AnalyticsTracker has been built; in that case the hit is dropped.
        Tracker tracker = tracker();
        if (tracker == null) {
            return;
        }
        // The screen name stays set on the shared tracker, so later hits on it carry this name
        // too.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().addProduct(product).build());
    }

    /** An ecommerce event for a product action such as the checkout option chosen. */
    public static void trackAction(ProductAction action) {
        Tracker tracker = tracker();
        if (tracker == null) {
            return;
        }
        // Category and action are fixed, so only the ProductAction tells these events apart.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("ecommerce")
                .setAction("product_action")
                .setProductAction(action)
                .build());
    }

    /** GAHelper's tracker, or null before any AnalyticsTracker has been made. */
    private static Tracker tracker() {
        // The context is copied under the lock, and the tracker is fetched outside it.
        Context context;
        synchronized (AnalyticsTracker.class) {
            context = appContext;
        }
        return context == null ? null : GAHelper.getTracker(GAHelper.TrackerName.APP_TRACKER2, context);
    }
}
