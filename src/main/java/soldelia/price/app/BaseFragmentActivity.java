/*
 * Base activity that keeps every screen in step with login state, locale, server maintenance and
 * remote configuration. Any code can send the broadcast action
 * INTENT_FILTER_ACTION_REFRESH_ALL_FRAGMENTS, and refreshReceiver handles it. It rebuilds the
 * drawer and current fragments, or tells login-aware fragments about a login or logout, and then
 * posts a sticky ConfigChanges event. onCreate registers that receiver and onDestroy unregisters
 * it, so broadcasts only reach live instances. Login, logout and locale callbacks update static
 * flags shared by every instance and, where needed, call initServices to reload remote data.
 */
package soldelia.price.app;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import soldelia.price.app.ActivityResultEvent;
import soldelia.price.util.TradeZoneTracker;
import soldelia.price.util.AppConfigHolder;
import soldelia.price.util.AppStrings;
import soldelia.price.util.AppUtils;
import soldelia.price.util.CategoryRepository;
import soldelia.price.app.ConfigCallback;
import soldelia.price.event.InitEvent;
import soldelia.price.util.LocaleHelper;
import soldelia.price.util.LoginManager;
import soldelia.price.app.RemoteConfigCallback;
import soldelia.price.util.RemoteConfigFetcher;
import soldelia.price.util.ServiceRegistry;
import soldelia.price.util.AppHelper;
import soldelia.price.app.LoginStateListener;
import soldelia.price.util.AppConstants;
import soldelia.price.app.PreferenceChangeHost;
import soldelia.price.util.WeChatApiProvider;
import soldelia.price.app.ErrorHandler;

import com.android.volley.VolleyError;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.Serializable;
import java.util.Locale;

import soldelia.price.dto.ConfigChanges;
import soldelia.price.base.dto.TStatus;
import soldelia.price.exception.NWServiceStatusError;

import com.facebook.CallbackManager;

import de.greenrobot.event.EventBus;

/**
 * Registers itself as the login, logout, preference, category and remote-config listener, so those
 * components report back here rather than to each screen.
 */
public class BaseFragmentActivity extends AppCompatActivity implements PreferenceChangeHost.Listener, LoginManager.LoginCallback, LoginManager.LogoutCallback, CategoryRepository.Listener, RemoteConfigFetcher.Listener {

    public static final String TAG = BaseFragmentActivity.class.getSimpleName();

    /**
     * Static, so one value is shared by all instances; onLoginSuccess, onLoginFail and
     * onLogoutSuccess each set it.
     */
    public static boolean isLoggedIn;
    public static boolean isLoginInProgress;
    /**
     * Per instance. handleMaintenanceIntent sets it to true for a maintenance intent and false for
     * any other intent that has an action.
     */
    public boolean isAppConfigChecked = false;
    public static boolean isAppConfigChecking = false;

    /**
     * Kept so a second maintenance intent does not stack a new dialog over one already showing.
     */
    public AlertDialog maintenanceDialog;

    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            // The fragment work is skipped for a finishing activity, but the sticky ConfigChanges
            // event is still posted below.
            if (!BaseFragmentActivity.this.isFinishing()) {
                FragmentManager fm = getSupportFragmentManager();
                if (fm != null) {
                    Fragment drawerFragment = fm.findFragmentById(R.id.drawer);                           //Refresh DrawerFragment
                    Fragment currentFragment = fm.findFragmentById(R.id.container);      //Refresh Current Fragment
                    FragmentTransaction ft = fm.beginTransaction();
                    // Detaching and attaching in one transaction tears down and rebuilds the
                    // fragment's view, which redraws it with current data.
                    if (drawerFragment != null) {
                        ft.detach(drawerFragment);
                        ft.attach(drawerFragment);
                    }
                    if (currentFragment != null) {
                        // Login-aware fragments get a callback instead of a rebuild. The extras
                        // are checked only for presence, so a plain refresh with neither extra
                        // leaves such a fragment untouched.
                        if (currentFragment instanceof LoginStateListener) {
                            if (data.hasExtra("LOGIN_SUCCESS")) {
                                ((LoginStateListener) currentFragment).onLogin();
                            }
                            if (data.hasExtra("LOGOUT_SUCCESS")) {
                                ((LoginStateListener) currentFragment).onLogout();
                            }
                        } else {
                            ft.detach(currentFragment).attach(currentFragment);
                        }
                    }
                    // Allowing state loss keeps the commit from throwing when the broadcast
                    // arrives after the activity has saved its state.
                    ft.commitAllowingStateLoss();
                }
            }
            // Sticky, so subscribers that register later still receive the most recent
            // ConfigChanges.
            EventBus.getDefault().postSticky(new ConfigChanges());
        }
    };

    @Override
    public void onLanguageChanged(Locale locale) {
        // The broadcast redraws the fragments, and initServices reloads remote data under the new
        // locale.
        sendBroadcast(new Intent("INTENT_FILTER_ACTION_REFRESH_ALL_FRAGMENTS"));
        initServices();
    }

    /**
     * Returns true only when the action is INTENT_KEY_SERVER_MAINTENANCE.
     */
    public boolean handleMaintenanceIntent(Intent intent) {
        boolean state = false;
        if (intent != null && intent.getAction() != null) {
            if ("INTENT_KEY_SERVER_MAINTENANCE".equals(intent.getAction())) {
                // If a dialog is already showing, nothing new is shown, but the intent is still
                // consumed and true is returned.
                if (this.maintenanceDialog == null || !this.maintenanceDialog.isShowing()) {
                    if (this.maintenanceDialog != null) {
                        this.maintenanceDialog.dismiss();
                    }
                    Serializable serializable = intent.getSerializableExtra("tstatus");
                    // The extra is stored even when it is null or not a TStatus. The dialog is
                    // built only for a TStatus.
                    AppHelper.getInstance().setTStatus(serializable);
                    if (serializable != null && serializable instanceof TStatus) {
                        TStatus tStatus = (TStatus) serializable;
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        // The dialog cannot be cancelled, so the only way out is the confirm
                        // button, which also finishes the activity.
                        builder.setCancelable(false);
                        builder.setMessage(tStatus.getMessage());
                        builder.setNeutralButton(R.string.pr_general_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                BaseFragmentActivity.this.finish();
                            }
                        });
                        this.maintenanceDialog = builder.create();
                        this.maintenanceDialog.show();
                    }
                }
                // Swapping in an empty intent stops a later read of getIntent from handling the
                // same maintenance action twice.
                setIntent(new Intent());
                state = true;
            }
            // Inside the null check, so a null intent or a missing action leaves the flag as it
            // was.
            this.isAppConfigChecked = state;
        }
        return state;
    }

    public boolean checkLocaleChanged() {
        Locale storedPrefLocale = LocaleHelper.getPrefLocale(this);
        // The first call always counts as a change, because currentLocale starts null. Each change
        // re-applies the stored locale to the application context.
        boolean localeChanged = this.currentLocale == null || this.currentLocale != storedPrefLocale;
        if (localeChanged) {
            this.currentLocale = storedPrefLocale;
            LocaleHelper.applyLocale(getApplicationContext());
        }
        return localeChanged;
    }

    /**
     * onCreate uses this to skip the login refresh when the app was opened from a push
     * notification.
     */
    public boolean isPushOpenIntent() {
        return getIntent() != null && getIntent().getAction() != null && "INTENT_PUSH_OPEN".equals(getIntent().getAction());
    }

    /**
     * Fragments are redrawn only when the sync succeeded and the caller asked for a view update.
     */
    public void onZgcSynced(boolean success, boolean forceUpdateView) {
        if (success && forceUpdateView) {
            sendBroadcast(new Intent("INTENT_FILTER_ACTION_REFRESH_ALL_FRAGMENTS"));
        }
    }

    public void onSortOptionSynced(boolean success, boolean forceUpdateView) {
        if (success && forceUpdateView) {
            sendBroadcast(new Intent("INTENT_FILTER_ACTION_REFRESH_ALL_FRAGMENTS"));
        }
    }

    /**
     * Starts the category, remote config and app config loads, then trade zone tracking. Category
     * and remote-config errors are routed back to this activity as listener. InitEvent is posted
     * as soon as the calls have been issued.
     */
    public final void initServices() {
        Context context = this;
        String appId = AppUtils.getAppId(context);
        CategoryRepository.load(context, appId, new ConfigCallback(context, false), new CategoryRepository.ErrorCallback(context, this));
        RemoteConfigFetcher.fetch(context, new RemoteConfigCallback(context, false), new RemoteConfigFetcher.ErrorCallback(context, this));
        AppConfigHolder.load(null, AppConstants.appConfigKey, context, appId);
        TradeZoneTracker.getInstance(context).track(null, null);
        EventBus.getDefault().post(new InitEvent());
    }

    public Locale currentLocale;

    @Override
    public void attachBaseContext(Context newBase) {
        // Runs before onCreate. It replaces the system locale with LocaleHelper's default for this
        // context, and Locale.setDefault changes it for the whole process.
        Locale locale = LocaleHelper.getDefaultLocale();
        Resources resources = newBase.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale.setDefault(locale);
        configuration.setLocale(locale);
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ServiceRegistry serviceRegistry = ServiceRegistry.getInstance();
        // Activity results go first to the registry's CallbackManager, when one is set, and then
        // to any EventBus subscriber through ActivityResultEvent.
        CallbackManager activityHandler = serviceRegistry.activityHandler;
        if (activityHandler != null) {
            activityHandler.onActivityResult(requestCode, resultCode, data);
        }
        ActivityResultEvent event = new ActivityResultEvent(requestCode, resultCode, data);
        EventBus.getDefault().post(event);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only tablets have their density snapped to a standard bucket.
        if (AppHelper.isTablet(this)) {
            //Adjust values
            final Resources r = getResources();

            //Adjust the metric values
            final DisplayMetrics dm = r.getDisplayMetrics();

            //Adjust the dpi of the current configuration
            final Configuration config = r.getConfiguration();
            int density = config.densityDpi;
            // Rounds down to a bucket. For example, 560 becomes 480, 400 becomes 320, 200 becomes
            // 160 and 100 becomes 120.
            if (density >= 480) {
                density = 480;
            } else if (density >= 320)
                density = 320;
            else if (density >= 240)
                density = 240;
            else if (density >= 160) {
                // A value of exactly 213 is kept as is; any other value from 160 to 239 becomes
                // 160.
                if (density != 213)
                    density = 160;
            } else
                density = 120;

            //Output some logging
            System.out.println("DeviceUtil::dm.density = " + dm.density);
            System.out.println("DeviceUtil::dm.scaledDensity = " + dm.scaledDensity);

            System.out.println("DeviceUtil::config.densityDpi = " + config.densityDpi);
            System.out.println("DeviceUtil::dm.densityDpi = " + dm.densityDpi);

            System.out.println("DeviceUtil::densityDevice = " + density);

            // The preference is written only when the density actually changed.
            if (config.densityDpi != density) {
                config.densityDpi = density;
                AppHelper.putBoolean(this, "PREF_DEVICE_DENSITY_FIXED_BEFORE", true);
            }

            //Update the resources with our new configuration
            r.updateConfiguration(config, dm);
        }

        // Permits every operation on this thread, such as disk or network access on the main
        // thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .permitAll()
                .build());
        // Synchronizes on this instance, while isAppConfigChecking is static and shared across
        // instances.
        synchronized (this) {
            if (!this.isAppConfigChecked) {
                if (isAppConfigChecking) {
                    // a check is already in progress
                } else {
                    isAppConfigChecking = true;
                }
            }
        }
        checkLocaleChanged();
        // The user agent is resolved only while the cached value is empty. It tries WebSettings
        // first and then a throwaway WebView.
        if (AppStrings.getUserAgent(this).length() <= 0) {
            String ua = null;
            try {
                ua = WebSettings.getDefaultUserAgent(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ua == null) {
                try {
                    WebView webView = new WebView(this);
                    if (webView.getSettings() != null) {
                        ua = webView.getSettings().getUserAgentString();
                        // The WebView is destroyed only when its settings were non-null.
                        webView.destroy();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // If both lookups fail, an empty string is stored, so the length check runs again on
            // the next onCreate.
            if (ua == null) {
                ua = "";
            }
            AppStrings.userAgent = ua;
            AppHelper.putString(this, "user-agent", ua);
        }
        IWXAPI api = WeChatApiProvider.getApi(this);
        if(api != null) {
            api.registerApp("YOUR_WECHAT_APP_ID");
        }
        // The export flag exists from API 33. Not exported means the receiver only accepts
        // broadcasts from this app.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(refreshReceiver, new IntentFilter("INTENT_FILTER_ACTION_REFRESH_ALL_FRAGMENTS"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(refreshReceiver, new IntentFilter("INTENT_FILTER_ACTION_REFRESH_ALL_FRAGMENTS"));
        }
        // Login is refreshed when it is needed, except when the app was opened from a push
        // notification.
        if (LoginManager.getInstance(getApplicationContext()).needsLogin() && !isPushOpenIntent()) {
            LoginManager.getInstance(getApplicationContext()).refresh(null, null);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws if the receiver is not registered; catching it keeps
            // onDestroy from failing.
            unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            // receiver was not registered
        }
        super.onDestroy();
    }

    @Override
    public void onLoginSuccess() {
        isLoggedIn = true;
        isLoginInProgress = false;
        // A login can change the preferred locale; initServices runs only when it did.
        boolean localeChanged = checkLocaleChanged();
        if (localeChanged) {
            initServices();
        }
        LoginManager loginManager = LoginManager.getInstance(this);
        loginManager.fetchUserInfo(null, new ErrorHandler(this));
        loginManager.fetchUserSettings(null, new ErrorHandler(this), "");
        EventBus.getDefault().post(new LoginManager.LoginEvent());
    }

    @Override
    public void onLoginFail(VolleyError error) {
        isLoggedIn = false;
        isLoginInProgress = false;
        // Only service-status errors reset login and show a dialog. Any other error just clears
        // the two flags.
        if (error instanceof NWServiceStatusError) {
            // This activity is registered as the login callback again before the reset, so the
            // next attempt reports here.
            LoginManager.getInstance(this).setLoginCallback(this);
            LoginManager.getInstance(this).reset();
            String errMsg = AppHelper.getErrorMessage(error, this);
            AppUtils.showErrorDialog(this, errMsg);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up locale changes made while the activity was paused. The result is ignored, so
        // services are not reloaded here.
        checkLocaleChanged();
    }

    @Override
    public void onLogoutSuccess() {
        isLoggedIn = false;
        isLoginInProgress = false;
        EventBus.getDefault().post(new LoginManager.LogoutEvent());

        System.out.println("BaseFragment logoutSuccess");
        // The LOGOUT_SUCCESS extra makes refreshReceiver call onLogout on login-aware fragments
        // instead of rebuilding them.
        Intent intent = new Intent("INTENT_FILTER_ACTION_REFRESH_ALL_FRAGMENTS");
        intent.putExtra("LOGOUT_SUCCESS", "1");
        sendBroadcast(intent);
    }
}
