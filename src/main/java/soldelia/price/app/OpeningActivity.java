/*
 * Runs the launch screen while remote configuration loads, then hands control on through callback
 * objects. Creation starts two RxJava pipelines held in one CompositeDisposable. The first is a
 * 3-second timer that fires ConfigErrorCallback. The second combines a 1.5-second timer with
 * configSubject and fires ConfigSuccessCallback once both have emitted. Config results arrive
 * through the RemoteConfigManager.Listener methods: a successful load pushes true into
 * configSubject and resets errorCount, while an error shows a blocking dialog whose buttons depend
 * on the error type and on how many errors have occurred in a row. Creation also records the
 * notification setting, tracks how the app was opened, clears saved search state and starts a
 * service.
 */
package soldelia.price.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import soldelia.price.util.RemoteConfigManager;
import soldelia.price.dto.RemoteConfigException;
import soldelia.price.util.AppHelper;
import soldelia.price.util.EventTracker;
import soldelia.price.app.SimpleTrackingEvent;
import soldelia.price.trace.event.TrackingEvent;
import soldelia.price.app.AppNavigator;
import soldelia.price.app.AppUpdateClickListener;
import soldelia.price.app.ConfigErrorCallback;
import soldelia.price.app.ConfigErrorHandler;
import soldelia.price.app.ConfigSuccessCallback;
import soldelia.price.app.ErrorDialogShowListener;
import soldelia.price.app.ErrorRetryListener;
import soldelia.price.app.ExitClickListener;
import soldelia.price.util.ParamEntryFormatter;
import soldelia.price.util.ParamJoiner;
import soldelia.price.app.RetryClickListener;
import soldelia.price.app.WebOpenListener;
import soldelia.price.util.Analytics;
import soldelia.price.util.AppConfigHolder;
import soldelia.price.util.AppUtils;
import soldelia.price.util.FirebaseAnalyticsHelper;
import soldelia.price.util.PushManager;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsTools;

import dagger.android.support.DaggerAppCompatActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import soldelia.price.base.RemoteConfigObserver;
import soldelia.price.base.dto.TAppUpdate;
import soldelia.price.base.dto.TStatus;
import soldelia.price.exception.NWServiceStatusError;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Launch screen shown while the remote config is loading.
 */
public class OpeningActivity extends DaggerAppCompatActivity
    implements RemoteConfigManager.Listener {
    public static final String TAG = OpeningActivity.class.getSimpleName();
    @Inject public FirebaseAnalyticsHelper analyticsManager;
    @Inject public AppNavigator preferences;

    @Inject public RemoteConfigManager configManager;
    public View progressView;
    public CompositeDisposable disposables;
    /**
     * A BehaviorSubject keeps its latest value, so a true pushed before the combining pipeline
     * subscribes is still seen by combineLatest.
     */
    public BehaviorSubject<Boolean> configSubject = BehaviorSubject.create();

    /**
     * Holds "authorized" or "denied" once onCreate has run. The initial "true" is only visible
     * before that point.
     */
    public String mIsAcceptedPushNotification = "true";

    /**
     * Builds a tracking event named param. A null value gives an event with no parameters, e.g.
     * ("u", null). Otherwise the value is stored under key "p", so ("p", "1") gives name "p" with
     * parameters {p=1}.
     */
    public final TrackingEvent createRequest(
            @Nonnull final String param,
            final String value
    ) {
        if (value == null) {
            final SimpleTrackingEvent.Builder builder = new SimpleTrackingEvent.Builder();
            builder.name = param;
            return new SimpleTrackingEvent(builder, null);
        }

        final LinkedHashMap<String, String> attrs = new LinkedHashMap<>();
        attrs.put("p", value);

        final SimpleTrackingEvent.Builder builder = new SimpleTrackingEvent.Builder();
        builder.name = param;
        builder.params = attrs;
        return builder.build();
    }

    /**
     * Formats each entry with ParamEntryFormatter and folds the results pairwise with ParamJoiner,
     * in the map's iteration order. The reduce has no seed, so an empty map yields no value and
     * blockingGet returns null, while a single entry comes back formatted but never joined.
     */
    public final String joinParams(final Map<String, String> params) {
        return (String) Observable
            .fromIterable(params.entrySet())
            .map(ParamEntryFormatter.INSTANCE)
            .reduce(ParamJoiner.INSTANCE)
            .blockingGet();
    }

    /**
     * Counts consecutive config errors outside the service-status case. onRemoteConfigLoaded sets
     * it back to 0.
     */
    public int errorCount = 0;

    @Override
    public void onAppUpdate(final TAppUpdate pu) {
        // An optional update ("1") shows nothing. Any other value gives a dialog that cannot be
        // cancelled and offers only the update button.
        if ("1".equals(pu.getOptional()))
            return;

        final AlertDialog.Builder bi =
            new AlertDialog.Builder(this);

        bi.setTitle(pu.getTitle());
        bi.setMessage(pu.getContent());
        bi.setCancelable(false);

        bi.setPositiveButton(R.string.pr_general_update_now,
            new AppUpdateClickListener(this, pu));

        bi.show();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opening);
        progressView = findViewById(R.id.progressView);

        getLifecycle().addObserver(new RemoteConfigObserver(configManager, this));
        configManager.isReady = false;

        App.isGoogleServicesAvailable(this);
        // Without Google services, HMS analytics logging is enabled and its instance is created
        // for this context.
        if (!App.isGoogleServicesAvailable(this)) {
            HiAnalyticsTools.enableLog();
            HiAnalytics.getInstance(this);
        }

        AppHelper.putPreference(this, "needShowLaunchSplash", true);
        disposables = new CompositeDisposable();

        // Fires ConfigErrorCallback once, 3 s after creation, regardless of the config state. It
        // is disposed in onDestroy, so it cannot fire into a destroyed activity.
        Disposable disposable =
            Observable.timer(3_000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    new ConfigErrorCallback(this),
                    Throwable::printStackTrace, Functions.EMPTY_ACTION,
                    Functions.emptyConsumer());
        disposables.add(disposable);

        // Check whether notification is on
        boolean isNotificationOn = false;
        // From API 26, notifications count as on only when the app-level switch is on and no
        // channel has importance 0 (IMPORTANCE_NONE). Example: channels with importance 3 and 4
        // leave the loop through hasNext and set true. Channels 3 then 0 end the loop on the
        // second channel, leaving false. No channels at all give true.
        if (Build.VERSION.SDK_INT >= 26) {
            final NotificationManager notificationManager =
                (NotificationManager) getSystemService("notification");
            if (notificationManager.areNotificationsEnabled()) {
                final Iterator<NotificationChannel> channels =
                    notificationManager.getNotificationChannels().iterator();
                // Any channel with importance 0 counts as notifications off
                do {
                    if (!channels.hasNext()) {
                        isNotificationOn = true;
                        break;
                    }
                } while (channels.next().getImportance() != 0);
            }
        } else {
            // Before API 26, only the app-level setting is checked.
            isNotificationOn = NotificationManagerCompat.from(this).areNotificationsEnabled();
        }
        if (isNotificationOn)
            mIsAcceptedPushNotification = "authorized";
        else
            mIsAcceptedPushNotification = "denied";

        // combineLatest waits for both the 1.5 s timer and a value from configSubject, then passes
        // on the config value. Example: config loaded at 0.4 s gives a callback at 1.5 s, and
        // config loaded at 2.2 s gives one at 2.2 s. Each later value pushed into the subject
        // emits again.
        disposable = Observable
            .combineLatest(
                Observable.timer(1500, TimeUnit.MILLISECONDS),
                configSubject,
                (timer, isConfigOk) -> isConfigOk).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new ConfigSuccessCallback(this),
                new ConfigErrorHandler(this),
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer());
        disposables.add(disposable);

        final EventTracker eventTracker = new EventTracker(App.instance);
        final Bundle bundle = this.getIntent().getExtras();
        String pushId = null;
        String url;

        // 記錄顯示 Launch Screen 返 App
        if (bundle != null) {
            // Only marketing_push, im_push and local_push mark the launch as coming from a push
            // and send an event "p" valued "1", "2" or "3". Any other source sends nothing and
            // leaves pushId null.
            final String source = getIntent().getExtras().getString("source");

            if ("marketing_push".equals(source)) {
                PushManager.getInstance(this).setLaunchedFromPush(true);
                eventTracker.track(createRequest("p", "1"));

                // Launch screen tracking (OneSignal)
                pushId = "Marketing";
                url = "OneSignal";
            } else if ("im_push".equals(source)) {
                PushManager.getInstance(this).setLaunchedFromPush(true);
                eventTracker.track(createRequest("p", "2"));

                pushId = "IM";

                // Don't need source
                url = null;
            } else if ("local_push".equals(source)) {
                PushManager.getInstance(this).setLaunchedFromPush(true);
                eventTracker.track(createRequest("p", "3"));

                pushId = "Local";
                // Don't need source
                url = null;
            } else {
                url = null;
            }
        } else {
            // A launch with no extras sends the event "u" with no parameters.
            eventTracker.track(createRequest("u", null));
            url = null;
        }

        // With a pushId, the screen view carries dimension 7 = pushId and 12 = url. The url is
        // "OneSignal" for marketing pushes and null for the other two.
        if (TextUtils.isEmpty(pushId))
            Analytics.sendScreenView(this, "app", "/appstart");
        else {
            final HashMap<Integer, String> dimensions = new HashMap<>();
            dimensions.put(7, pushId);
            dimensions.put(12, url);
            Analytics.sendScreenViewWithDimensions(this, "app", "/appstart", dimensions);
        }

        // Reset Search Params
        AppHelper.removePreference(this, "SEARCHED_KEYWORD");
        AppHelper.removePreference(this, "SEARCH_SESSION_HASH");
        AppHelper.removePreference(this, "SEARCH_SEARCHED_SESSION_HASH");
        AppHelper.removePreference(this, "SEARCH_CATEGORY_ID");
        AppHelper.removePreference(this, "SEARCH_FILTER");
        AppHelper.removePreference(this, "SEARCH_RANGE_PRICE");
        AppHelper.removePreference(this, "SEARCH_BRAND_NAME");

        // The iBeacon offers service, started by the app
        startService(new android.content.Intent(this, soldelia.price.service.IPriceService.class).putExtra("startapp", true));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing cancels both timers and the combineLatest subscription, so no callback reaches
        // this activity after it is destroyed.
        if (!disposables.isDisposed())
            disposables.dispose();
    }

    // Callback for Remote Config
    @Override
    public void onRemoteConfigError(@Nonnull final Throwable t) {
        // Expects every error to be a RemoteConfigException. Its cause is the actual failure, and
        // the cause decides which dialog is shown.
        final RemoteConfigException dte = (RemoteConfigException) t;
        final Throwable cause = dte.getCause();

        if (cause instanceof NWServiceStatusError) {
            final AlertDialog.Builder bi =
                new AlertDialog.Builder(this);
            final String message = AppHelper.getErrorMessage(cause, this);
            bi.setMessage(message);
            bi.setCancelable(false);
            final TStatus status = ((NWServiceStatusError) cause).getTstatus();

            // Status code "-100" gets an OK button wired to ExitClickListener. Any other status,
            // or none, gets a retry button. This branch leaves errorCount unchanged.
            if (status != null && "-100".equalsIgnoreCase(status.getCode()))
                bi.setPositiveButton(R.string.pr_general_ok,
                    new ExitClickListener(this));
            else
                bi.setPositiveButton(R.string.pr_general_retry,
                    new RetryClickListener(this));

            bi.show();
        } else {
            final NetworkResponse networkResponse;

            // Only a VolleyError carries a network response. Other causes pass null to
            // toErrorParams and to the show listener.
            if (cause instanceof VolleyError)
                networkResponse = ((VolleyError) cause).networkResponse;
            else
                networkResponse = null;
            errorCount++;

            final Map<String, String> networkRequest =
                AppUtils.toErrorParams(networkResponse, false);

            // Analytics are sent only when toErrorParams yields entries, so joinParams never sees
            // an empty map here. Dimensions 8, 9 and 7 hold the joined parameters, the exception
            // detail, and the cause message or "not_set".
            if (!networkRequest.isEmpty()) {
                networkRequest.put("api_action", dte.getApiAction());
                final String urlParams = joinParams(networkRequest);

                final HashMap<Integer, String> dimensions = new HashMap<>();
                dimensions.put(8, urlParams);
                dimensions.put(9, dte.getDetail());
                dimensions.put(7,
                    cause.getMessage() != null ?
                        cause.getMessage() : "not_set");
                Analytics.sendEvent(
                    App.instance,
                    "app",
                    Analytics.ACTION_CONFIG_ERROR,
                    dte.getApiAction(),
                    0L,
                    dimensions);
            }
            final AlertDialog.Builder builder =
                new AlertDialog.Builder(this);
            final String message = AppHelper.getErrorMessage(cause,
                this);
            builder.setMessage(message);
            builder.setCancelable(false);

            builder.setPositiveButton(R.string.pr_general_retry, new
                ErrorRetryListener(this));

            // The web button appears from the third error in a row onward. Errors 1 and 2 offer
            // retry only, and error 3 adds the web button.
            if (errorCount > 2)
                builder.setNegativeButton(R.string.pr_general_go_price_web,
                    WebOpenListener.INSTANCE);
            // The dialog is created before it is shown so the show listener can be attached first.
            // The listener receives this dialog, the response and the exception.
            final AlertDialog bi = builder.create();
            bi.setOnShowListener(
                new ErrorDialogShowListener(this, bi,
                    networkResponse, dte));
            bi.show();
        }
    }

    @Override
    public void onRemoteConfigLoaded() {
        try {
            // Any exception from the config holder is caught, so configSubject still receives true
            // and the launch continues.
            AppConfigHolder.init(this);
            AppConfigHolder.update(this);
            AppConfigHolder.update(this);
        } catch (final Exception ex) {
            ex.getMessage();
        }
        configSubject.onNext(Boolean.TRUE);
        // Reset here, so a later run of errors again needs three failures before the web option
        // appears.
        errorCount = 0;
    }
}
