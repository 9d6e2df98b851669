/*
 * Base for Dagger-injected activities. It applies the app's chosen locale to the base context
 * before the activity is created and records an analytics section for each activity. It also lets
 * the main thread run any operation under StrictMode, forwards activity results to the callback
 * manager held by ServiceLocator, stops the access-token tracker on destroy, and broadcasts a
 * refresh after a successful login. A lazily built map caches views found by id.
 */
package soldelia.price.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;

import soldelia.price.util.LoginManager;
import soldelia.price.util.AnalyticsTracker;
import soldelia.price.util.ServiceLocator;
import soldelia.price.util.Analytics;
import soldelia.price.util.AppStrings;
import soldelia.price.util.LocaleHelper;

import com.android.volley.VolleyError;

import dagger.android.support.DaggerAppCompatActivity;

import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;

@SuppressLint("Registered")
public class BaseDaggerActivity extends DaggerAppCompatActivity implements LoginManager.LoginListener {
    /**
     * This is the per-activity copy of the section resource id. The first getGaSection call
     * captures the global value, and each later call writes this copy back to Analytics.
     */
    private Integer mGaSectionResId;
    private HashMap _$_findViewCache;

    @Inject
    public AnalyticsTracker facebookAppEventHelper;

    public final AnalyticsTracker getFacebookAppEventHelper() {
        return this.facebookAppEventHelper;
    }

    public final void setFacebookAppEventHelper(AnalyticsTracker facebookAppEventHelper) {
        this.facebookAppEventHelper = facebookAppEventHelper;
    }

    /**
     * A global id of zero or less falls back to the price menu string. Suppose the global is A
     * when this activity is created, so this activity stores A; another screen later sets it to B.
     * Calling this method here again resets the global to A and returns A's string.
     */
    public final String getGaSection() {
        if (Analytics.gaSectionResId <= 0) {
            Analytics.gaSectionResId = R.string.pr_side_menu_price;
        }

        if (this.mGaSectionResId == null) {
            this.mGaSectionResId = Analytics.gaSectionResId;
        } else {
            Analytics.gaSectionResId = this.mGaSectionResId;
        }

        return this.getString(this.mGaSectionResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling this here fixes the section this activity will keep from the moment it is
        // created.
        this.getGaSection();
        // The thread policy permits every operation, so StrictMode flags nothing on this thread.
        StrictMode.setThreadPolicy((new StrictMode.ThreadPolicy.Builder()).permitAll().build());

        LocaleHelper.init(this.getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tracker is held globally, and it is stopped only when present and still tracking.
        AccessTokenTracker registration = ServiceLocator.getInstance().receiverRegistration;
        // Stop tracking if it is still active
        if (registration != null && registration.isTracking()) {
            registration.stopTracking();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go on to the shared CallbackManager whenever one is set, so a login flow started
        // from any activity gets its result.
        CallbackManager handler = ServiceLocator.getInstance().activityResultHandler;
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLoginSuccess() {
        // Receivers registered for this action get the extra LOGIN_SUCCESS set to "1".
        Intent refreshList = new Intent("INTENT_FILTER_ACTION_REFRESH_ALL_FRAGMENTS");
        refreshList.putExtra("LOGIN_SUCCESS", "1");
        this.sendBroadcast(refreshList);
    }

    @Override
    public void onLoginFail(VolleyError err) {
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // This runs before onCreate. The default locale and the configuration both get the
        // helper's locale, through setLocale from API 24 onward and through the locale field
        // before that, and then a configuration context built from them becomes the activity's
        // base.
        Locale locale = LocaleHelper.getLocale();
        String appName = AppStrings.appName;
        Configuration config = newBase.getResources().getConfiguration();
        Locale.setDefault(locale);
        if (Build.VERSION.SDK_INT >= 24) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }

        Context context = newBase.createConfigurationContext(config);
        super.attachBaseContext(new ContextWrapper(context));
    }

    /**
     * Emptying the cache forces the next lookup of each id to call findViewById again.
     */
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    /**
     * The map is created on first use. A lookup that finds nothing stores null, and the next call
     * searches again because a null entry is treated as absent.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }
}
