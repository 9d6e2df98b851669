/*
 * Handles an incoming deep link once per activity instance, when the activity resumes. For a host
 * containing "marketplace.example", it logs analytics and tracking events, except when the launch
 * came from certain push sources. For the order-complete or error paths it may open the order
 * result screen and, when the "payment" query value is "hasepay", submit the whole link to the
 * API. The activity listens on the default EventBus from onResume until onStop, and a
 * NavigationEvent sends the user to MainActivity.
 */
package soldelia.price.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import soldelia.price.util.DialogHelper;
import soldelia.price.app.HasePaymentProgressHandler;
import soldelia.price.app.HasePaymentSuccessHandler;
import soldelia.price.app.HasePaymentErrorHandler;
import soldelia.price.app.AppNavigator;
import soldelia.price.util.AppUtils;
import soldelia.price.util.Analytics;
import soldelia.price.util.UriUtil;
import soldelia.price.util.EventTracker;
import soldelia.price.trace.event.TrackingEvent;
import soldelia.price.service.EcApiService;

import dagger.android.support.DaggerAppCompatActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import soldelia.price.dto.HasePaymentParams;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.text.StringsKt;

public final class DeeplinkActivity extends DaggerAppCompatActivity {

    public static final DeeplinkActivity INSTANCE = null;

    public static final String TAG = DeeplinkActivity.class.getSimpleName();

    /**
     * Injected by the Dagger activity base class during onCreate, and used here only for the
     * "hasepay" submission.
     */
    @Inject
    public EcApiService mEcApiService;

    @Inject
    public AppNavigator mNavigator;

    /**
     * Set before the link is processed, so a later onResume of the same instance skips it; the
     * flag is not saved in the bundle, so a recreated activity starts at false again.
     */
    private boolean mIntentHandled;

    /**
     * Static helper that takes the activity explicitly; a null message is shown as an empty
     * string, with the warning icon and the confirm label.
     */
    public static final void showWarningDialog(DeeplinkActivity activity, String title, String message, DialogHelper.Callback callback) {
        activity.isFinishing();
        activity.isDestroyed();
        if (!activity.isFinishing() || !activity.isDestroyed()) {
            AppNavigator navigator = activity.mNavigator;
            String confirmText = activity.getString(R.string.pr_general_confirm);
            navigator.showAlertDialog(activity, title, message == null ? "" : message, R.drawable.circle_warning, confirmText, true, "", "", null, callback);
        }
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task is brought forward and
     * the activities above it are removed, instead of a new instance being stacked.
     */
    public final void navigateToMain() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing here keeps this activity out of the back stack once the main screen is shown.
        supportFinishAfterTransition();
    }

    public final void openPaymentResult(String orderId, String paymentMethod) {
        AppNavigator navigator = this.mNavigator;
        // The last argument is always the empty string from this activity.
        navigator.navigateToOrderResult(this, orderId, paymentMethod, "");
        supportFinishAfterTransition();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_deeplink);
    }

    /**
     * The EventBus method-name convention delivers this on the main thread; the event carries no
     * data, so its type alone triggers the navigation.
     */
    public final void onEventMainThread(NavigationEvent navigationEvent) {
        navigateToMain();
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus rejects registering the same subscriber twice; the check covers a pause and
        // resume with no onStop between them.
        if (!EventBus.getDefault().isRegistered(this)) {
            // A sticky registration also delivers the latest sticky NavigationEvent at once, even
            // if it was posted while this activity was not registered.
            EventBus.getDefault().registerSticky(this);
        }
        // This runs on every resume, not only on creation. The intent data is handled only once,
        // so returning to this activity does not handle it again.
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null && !mIntentHandled) {
            mIntentHandled = true;
            String scheme = data.getScheme();
            String host = data.getHost();
            String path = data.getPath();
            String query = data.getQuery();
            String format = String.format("checkFromDeepLinking()::scheme = %s, host = %s, path = %s, query = %s", Arrays.copyOf(new Object[]{scheme, host, path, query}, 4));
            Map queryParams = UriUtil.parseQuery(query);
            if (host != null) {
                // An empty host ends handling, just like a null one.
                if (host.length() > 0) {
                    // Lowercasing first makes the host match case-insensitive, since the contains
                    // call itself is case-sensitive.
                    String lowerCase = host.toLowerCase();
                    if (StringsKt.contains(lowerCase, "marketplace.example", false)) {
                        Intent launchIntent = getIntent();
                        // Stays empty unless the query has a non-null "payment" value.
                        String paymentMethod = "";
                        // Deep links opened from push notifications are not tracked here
                        trackDeepLink:
                        {
                            // The labelled block lets the push-source check skip only the tracking
                            // with a break, and the path handling below still runs.
                            if (launchIntent != null) {
                                Uri launchUri = launchIntent.getData();
                                if (launchUri != null) {
                                    Bundle extras = launchIntent.getExtras();
                                    if (extras != null) {
                                        String source = extras.getString("source");
                                        if (source == null) {
                                            source = "";
                                        }
                                        if ("marketing_push".equals(source) || "im_push".equals(source) || "marketing_push".equals(source) || "local_push".equals(source)) {
                                            break trackDeepLink;
                                        }
                                    }
                                    HashMap<Integer, String> analyticsParams = new HashMap<>();
                                    // 12: opened deep link, 6: API language
                                    Integer uriKey = 12;
                                    String uriString = launchUri.toString();
                                    analyticsParams.put(uriKey, uriString);
                                    Integer languageKey = 6;
                                    String language = AppUtils.getApiLangPrefStr(this);
                                    analyticsParams.put(languageKey, language);
                                    Analytics.logEvent(this, "user", Analytics.EVENT_OPEN_DEEP_LINK, analyticsParams);
                                    Map<String, String> trackingParams = new LinkedHashMap<>();
                                    trackingParams.put("dt", launchUri.toString());
                                    // The tracker is built on the application context rather than
                                    // on this activity.
                                    Context context = App.appContext;
                                    EventTracker tracker = new EventTracker(context);
                                    TrackingEvent.Builder builder = new TrackingEvent.Builder();
                                    builder.type = "d";
                                    builder.params = trackingParams;
                                    tracker.track(builder.build());
                                }
                            }
                        }
                        // The path must match exactly; any other path on a matching host only gets
                        // the tracking above.
                        if ("/ec-order-complete-api.php".equals(path) || "/ec-error-api.php".equals(path)) {
                            String orderId;
                            // For a query such as order_id=123&payment=hasepay, orderId becomes
                            // "123" and paymentMethod becomes "hasepay".
                            if (queryParams.containsKey("order_id") && queryParams.get("order_id") != null) {
                                orderId = (String) queryParams.get("order_id");
                            } else {
                                orderId = "";
                            }
                            if (queryParams.containsKey("payment") && queryParams.get("payment") != null) {
                                paymentMethod = (String) queryParams.get("payment");
                            }
                            // An empty order id skips the result screen; the "hasepay" check below
                            // is separate, so both steps can run for one link.
                            if (AppUtils.isNotEmpty(orderId) && orderId != null) {
                                openPaymentResult(orderId, "PayMe");
                            }
                            if ("hasepay".equals(paymentMethod)) {
                                EcApiService ecApiService = this.mEcApiService;
                                String uriString = data.toString();
                                // The full link string goes in the request body; the call runs on
                                // the IO scheduler, the progress handler runs on subscribe, and
                                // success or error handlers run on the main thread, each given
                                // this activity, the path, the query map and the URI.
                                ecApiService.submitHasePayment(new HasePaymentParams(uriString), "application/json").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new HasePaymentProgressHandler<>(this, path, queryParams, data)).subscribe(new HasePaymentSuccessHandler<>(this, path, queryParams, data), new HasePaymentErrorHandler<>(this, path, queryParams, data));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onResume, so events are not received while the activity
        // is stopped.
        EventBus.getDefault().unregister(this);
    }

    public static final class NavigationEvent {
    }
}
