/*
 * Loads the app's configuration when a client binds: it first stores a user-agent string if none
 * is saved, reads the device id and stored check config, then walks a fixed chain of steps.
 * runNextStep runs the first step whose done flag is false, and each step, directly or from a
 * network callback, sets its flag and calls runNextStep again, so steps run one after another. The
 * server check config decides which of category, sort option, ad, app config and trade zone data
 * are reloaded. Handled entries are stamped with the app version and saved, and a ConfigReadyEvent
 * ends the chain.
 */
package soldelia.price.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.comscore.analytics.comScore;

import java.util.ArrayList;

import soldelia.price.app.App;
import soldelia.price.comm.CookieManager;
import soldelia.price.dto.TAdConfigWrapper;
import soldelia.price.dto.TAppConfigWrapper;
import soldelia.price.base.dto.TAppUpdate;
import soldelia.price.dto.TCheckConfig;
import soldelia.price.dto.TCheckConfigWrapper;
import soldelia.price.dto.TConfig;
import soldelia.price.dto.TListCategoryStructureWrapper;
import soldelia.price.dto.TOptionGroupWrapper;
import soldelia.price.base.dto.TStatus;
import soldelia.price.dto.UpdateDialog;
import soldelia.price.exception.NWServiceStatusError;
import soldelia.price.util.TUtil;

import soldelia.price.util.AdConfigStore;
import soldelia.price.util.AppConfigStore;
import soldelia.price.event.AppEvents;
import soldelia.price.util.AppUtils;
import soldelia.price.util.CategoryLoader;
import soldelia.price.util.CheckConfigStore;
import soldelia.price.util.CrashLogger;
import soldelia.price.util.DeviceIdProvider;
import soldelia.price.util.ErrorMessageHelper;
import soldelia.price.util.ForceUpdateChecker;
import soldelia.price.util.JsonSerializer;
import soldelia.price.util.SortOptionLoader;
import soldelia.price.util.TradeZoneLoader;
import de.greenrobot.event.EventBus;

public class ConfigService extends Service {

    private static final String TAG = ConfigService.class.getSimpleName();

    private boolean comScoreEnabled;

    /**
     * Has no members, so a bound client gets no handle to the service through it; the service
     * instance reaches screens inside ConfigErrorEvent instead.
     */
    private ConfigBinder binder = new ConfigBinder();

    /**
     * Whole check-config response: markConfigUpdated stamps entries inside it and saveLocalConfig
     * persists it, so it stays null when the fetch returned nothing.
     */
    private TCheckConfigWrapper checkConfigWrapper;

    /**
     * Check config from the server response, read by the update check and by every changed-entry
     * test; null when the response was null.
     */
    private TCheckConfig remoteCheckConfig;

    /**
     * Stored check config loaded on bind; the change tests themselves read stored entries through
     * CheckConfigStore.getLocal.
     */
    private TCheckConfig localCheckConfig;

    private TListCategoryStructureWrapper categoryWrapper;

    private TOptionGroupWrapper sortOptionWrapper;
    private TAdConfigWrapper adConfigWrapper;

    private String uuid;

    /**
     * One flag per step, read by runNextStep in declaration order; each is set true only by its
     * own step, so leaving one false makes runNextStep run that step again.
     */
    private boolean checkConfigDone = false;

    private boolean appUpdateDone = false;

    private boolean categoryDone = false;

    private boolean sortOptionDone = false;

    private boolean adDone = false;

    private boolean appConfigDone = false;

    private boolean tradeZoneDone = false;

    private boolean miscDone = false;

    private boolean saveDone = false;

    /**
     * Prepares locale and user agent, then starts the chain before returning the binder, so
     * binding is what triggers configuration loading.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // With no "ui_lang_pref" cookie, App.setLocale(true) runs before any step; the category
        // and app-config loads later pass AppUtils.getLocale.
        if (CookieManager.getInstance().getCookie("ui_lang_pref") == null) {
            App.setLocale(true);
        }
        // Only fills the stored user agent when it is empty; once a non-empty string is stored,
        // later binds skip this whole block.
        if (TUtil.getUserAgent(this).length() <= 0) {
            String userAgent = null;
            // Get default user-agent string since API level 17
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Available from API 17 and may throw; a failure is logged and the WebView
                // fallback below takes over.
                try {
                    userAgent = WebSettings.getDefaultUserAgent(this);
                } catch (Exception e) {
                    CrashLogger.logException(e);
                }
            }

            // Fallback for older APIs or a failed lookup: a throwaway WebView reports its user
            // agent and is destroyed right after; if its settings are null, no string is obtained.
            if (userAgent == null) {
                WebView mWebView = new WebView(this);
                if (mWebView.getSettings() != null) {
                    userAgent = mWebView.getSettings().getUserAgentString();
                    mWebView.destroy();
                }
            }
            // nullToEmpty stores an empty string when both lookups failed, so this block runs
            // again on the next bind.
            TUtil.setUserAgent(this, TUtil.nullToEmpty(userAgent));
            TUtil.logTrace("BaseFragmentActivity onCreate stored user-agent string.");
        }

        uuid = DeviceIdProvider.getDeviceId(this);
        localCheckConfig = CheckConfigStore.load();
        comScoreEnabled = comScore.isEnabled();
        // The chain goes on from callbacks after onBind has already returned. If every flag is
        // already set, this call only posts the ready event again.
        runNextStep();
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Fixed order: check config, app update, category, sort option, ad, app config, trade zone,
     * misc, save, then ready. Example: once the app-update step sets appUpdateDone, a call here
     * finds categoryDone false and runs updateCategoryIfNeeded. Public so it can be called from
     * outside to resume the chain.
     */
    public void runNextStep() {
        if (checkConfigDone == false) {
            fetchCheckConfig();
        } else if (appUpdateDone == false) {
            checkAppUpdate();
        } else if (categoryDone == false) {
            updateCategoryIfNeeded();
        } else if (sortOptionDone == false) {
            updateSortOptionIfNeeded();
        } else if (adDone == false) {
            updateAdConfigIfNeeded();
        } else if (appConfigDone == false) {
            updateAppConfigIfNeeded();
        } else if (tradeZoneDone == false) {
            updateTradeZoneIfNeeded();
        } else if (miscDone == false) {
            skipMiscStep();
        } else if (saveDone == false) {
            saveConfigStep();
        } else {
            sendConfigReady(true);
        }
    }

    /**
     * A null response still sets the flag: remoteCheckConfig and checkConfigWrapper stay null,
     * every update step then finds no change, no entry can be marked, nothing is saved, and the
     * chain ends with sendConfigReady(true).
     */
    private void fetchCheckConfig() {
        TPhoneService.getInstance(this)
                .requestCheckConfig(new Response.Listener<TCheckConfigWrapper>() {
                    @Override
                    public void onResponse(TCheckConfigWrapper response) {
                        if (response != null) {
                            checkConfigWrapper = response;
                            remoteCheckConfig = response.getCheckConfig();
                            // Must follow the assignment above, since setServerTimestamp reads
                            // remoteCheckConfig.
                            setServerTimestamp();
                            String logMSG = "response.getCheckConfig(): " +
                                    JsonSerializer.getInstance().toJson(remoteCheckConfig);
                        }
                        checkConfigDone = true;
                        runNextStep();
                    }
                },
                createErrorListener(),
                false,
                false);
    }

    /**
     * Posts exactly one sticky UpdateDialog on every path, so a subscriber that registers later
     * still receives it; the step never waits for the user.
     */
    private void checkAppUpdate() {
        TAppUpdate update = null;
        if (remoteCheckConfig == null || remoteCheckConfig.getAppUpdate() == null) {
            update = null;
        } else {
            update = remoteCheckConfig.getAppUpdate();
        }
        if (update != null) {
            // Versions are compared number by number, so "1.10" ranks above "1.9".
            String remoteVersionName = update.getVersion();
            String localVersionName = TUtil.getVersionName(App.getAppContext());
            String logMSG = String.format("Local[%s] <-> Remote[%s]", localVersionName, remoteVersionName);
            // Only the string "1" counts as optional; null or any other value takes the forced
            // branch when the remote version is newer.
            boolean optional = "1".equals(update.getOptional());
            ForceUpdateChecker chk = ForceUpdateChecker.getInstance(this);
            boolean isForceUpdate = chk.isForceUpdate(remoteVersionName);
            // Example: remote "2.1", local "2.0", optional "1" and not flagged by the checker
            // posts UpdateDialog(true, "2.1", update); the same versions with optional "0" post
            // UpdateDialog(false, "2.1", update).
            if (ForceUpdateChecker.compareVersions(remoteVersionName, localVersionName) > 0) {
                if (optional == true) {
                    // When ForceUpdateChecker flags the remote version, the event carries no
                    // version or update details, the same as the no-update case.
                    if (isForceUpdate == true) {
                        EventBus.getDefault().postSticky(new UpdateDialog(false));
                    } else {
                        EventBus.getDefault().postSticky(new UpdateDialog(true, remoteVersionName, update));
                    }
                } else {
                    // Force update
                    EventBus.getDefault().postSticky(new UpdateDialog(false, remoteVersionName, update));
                }
                appUpdateDone = true;
                runNextStep();
            } else {
                appUpdateDone = true;
                EventBus.getDefault().postSticky(new UpdateDialog(false));
                runNextStep();
            }
        } else {
            appUpdateDone = true;
            EventBus.getDefault().postSticky(new UpdateDialog(false));
            runNextStep();
        }
    }

    /**
     * Reloads categories only when the server's category entry differs from the stored one per
     * CheckConfigStore.isChanged; with no matching entry, isCategoryChanged stays false.
     */
    private void updateCategoryIfNeeded() {
        boolean isCategoryChanged = false;
        TCheckConfig tempRemoteCheckConfig = remoteCheckConfig;
        TCheckConfig tempLocalCheckConfig = localCheckConfig;
        String logMSG = "step3a_fireUpdateConfigCategoryIfNeeded(): " +
                "local_checkConfig: " +
                tempLocalCheckConfig +
                ", " +
                "remote_checkConfig: " +
                tempRemoteCheckConfig;
        // Skipped when remoteCheckConfig or its config list is null, for example when the
        // check-config response was null.
        if (tempRemoteCheckConfig != null && tempRemoteCheckConfig.getConfig() != null)
        for (final TConfig csDTO : tempRemoteCheckConfig.getConfig()) {
            // For "category" config
            String name = TUtil.nullToEmpty(csDTO.getName());
            // Names match case-insensitively, and only the first matching entry is compared.
            if ("category".equalsIgnoreCase(name)) {
                isCategoryChanged = CheckConfigStore.isChanged(CheckConfigStore.getLocal(name), csDTO);
                break;
            }
        }
        if (isCategoryChanged == true) {
            CategoryLoader.load(this,
                    AppUtils.getLocale(this),
                    new Response.Listener<TListCategoryStructureWrapper>() {
                        @Override
                        public void onResponse(TListCategoryStructureWrapper response) {
                            // On a null response the entry is left unmarked but the step still
                            // completes; a network error instead goes to createErrorListener
                            // without setting categoryDone.
                            if (response != null) {
                                categoryWrapper = response;
                                markConfigUpdated("category");
                                String logMSG = "step3a_fireUpdateConfigCategoryIfNeeded() response: " +
                                        JsonSerializer.getInstance().toJson(categoryWrapper);
                            }
                            categoryDone = true;
                            runNextStep();
                        }
                    },
                    createErrorListener());
        } else {
            // Unchanged entries are stamped with the current app version too, before the save
            // step.
            markConfigUpdated("category");
            categoryDone = true;
            runNextStep();
        }
    }

    private void updateSortOptionIfNeeded() {
        boolean isChanged = false;
        TCheckConfig tempRemoteCheckConfig = remoteCheckConfig;
        TCheckConfig tempLocalCheckConfig = localCheckConfig;
        String logMSG = "step3b_fireUpdateConfigSortOptionIfNeeded(): " +
                "local_checkConfig: " +
                tempLocalCheckConfig +
                ", " +
                "remote_checkConfig: " +
                tempRemoteCheckConfig;
        if (tempRemoteCheckConfig != null && tempRemoteCheckConfig.getConfig() != null)
        for (final TConfig csDTO : tempRemoteCheckConfig.getConfig()) {
            // For "sort_option" config
            String name = TUtil.nullToEmpty(csDTO.getName());
            if ("sort_option".equalsIgnoreCase(name)) {
                isChanged = CheckConfigStore.isChanged(CheckConfigStore.getLocal(name), csDTO);
                break;
            }
        }
        if (isChanged == true) {
            // Same pattern as the category step, for the "sort_option" entry.
            SortOptionLoader.load(this, new Response.Listener<TOptionGroupWrapper>() {
                @Override
                public void onResponse(TOptionGroupWrapper response) {
                    // A null response still marks the step done, as in the category step. The ad
                    // and app-config steps below behave the same way.
                    if (response != null) {
                        markConfigUpdated("sort_option");
                        sortOptionWrapper = response;
                        String logMSG = "step3b_fireUpdateConfigSortOptionIfNeeded() response: " +
                                JsonSerializer.getInstance().toJson(sortOptionWrapper);
                    }
                    sortOptionDone = true;
                    runNextStep();
                }
            }, createErrorListener());
        } else {
            markConfigUpdated("sort_option");
            sortOptionDone = true;
            runNextStep();
        }
    }

    private void updateAdConfigIfNeeded() {
        boolean isChanged = false;
        TCheckConfig tempRemoteCheckConfig = remoteCheckConfig;
        TCheckConfig tempLocalCheckConfig = localCheckConfig;
        String logMSG = "step3c_fireUpdateConfigAdIfNeeded(): " +
                "local_checkConfig: " +
                tempLocalCheckConfig +
                ", " +
                "remote_checkConfig: " +
                tempRemoteCheckConfig;
        if (tempRemoteCheckConfig != null && tempRemoteCheckConfig.getConfig() != null)
        for (final TConfig csDTO : tempRemoteCheckConfig.getConfig()) {
            // For "ad" config
            String name = TUtil.nullToEmpty(csDTO.getName());
            if ("ad".equalsIgnoreCase(name) == true) {
                isChanged = CheckConfigStore.isChanged(CheckConfigStore.getLocal(name), csDTO);
                break;
            }
        }
        if (isChanged) {
            TPhoneService.getInstance(this)
                    .requestAdConfig(new Response.Listener<TAdConfigWrapper>() {
                        @Override
                        public void onResponse(TAdConfigWrapper response) {
                            if (response != null) {
                                adConfigWrapper = response;
                                markConfigUpdated("ad");
                                String logMSG = "response.getAd_config(): " +
                                        JsonSerializer.getInstance().toJson(response.getAdConfig());
                                // Besides keeping the wrapper, a non-null response is written
                                // through AdConfigStore right away, apart from the final save
                                // step.
                                AdConfigStore.save(ConfigService.this, adConfigWrapper.getAdConfig());
                            }
                            adDone = true;
                            runNextStep();
                        }
                    }, createErrorListener());
        } else {
            markConfigUpdated("ad");
            adDone = true;
            runNextStep();
        }
    }

    private void updateAppConfigIfNeeded() {
        boolean isChanged = false;
        TCheckConfig tempRemoteCheckConfig = remoteCheckConfig;
        TCheckConfig tempLocalCheckConfig = localCheckConfig;
        String logMSG = "step3d_fireUpdateConfigAppIfNeeded(): " +
                "local_checkConfig: " +
                tempLocalCheckConfig +
                ", " +
                "remote_checkConfig: " +
                tempRemoteCheckConfig;
        if (tempRemoteCheckConfig != null && tempRemoteCheckConfig.getConfig() != null)
        for (final TConfig csDTO : tempRemoteCheckConfig.getConfig()) {
            // For "app_config" config
            String name = TUtil.nullToEmpty(csDTO.getName());
            if ("app_config".equalsIgnoreCase(name) == true) {
                isChanged = CheckConfigStore.isChanged(CheckConfigStore.getLocal(name), csDTO);
                break;
            }
        }
        if (isChanged) {
            AppConfigStore.fetch(new Response.Listener<TAppConfigWrapper>() {
                @Override
                public void onResponse(TAppConfigWrapper response) {
                    // A response whose app config is null counts like a null response: the entry
                    // stays unmarked and nothing is saved, but the step completes.
                    if (response != null &&
                            response.getAppConfig() != null) {
                        markConfigUpdated("app_config");
                        AppConfigStore.save(ConfigService.this, response.getAppConfig());
                    }
                    appConfigDone = true;
                    runNextStep();
                }
            }, createErrorListener(), this, AppUtils.getLocale(this));
        } else {
            markConfigUpdated("app_config");
            appConfigDone = true;
            runNextStep();
        }
    }

    /**
     * Shared form of the changed-entry test that the four steps above write out inline; configKey
     * must be non-null because equalsIgnoreCase is called on it. Returns false when there is no
     * remote check config or no matching entry.
     */
    private boolean isUpdateNeeded(String configKey) {
        boolean isChanged = false;
        TCheckConfig tempRemoteCheckConfig = remoteCheckConfig;
        TCheckConfig tempLocalCheckConfig = localCheckConfig;
        String logMSG = configKey +
                "local_checkConfig: " +
                tempLocalCheckConfig +
                ", " +
                "remote_checkConfig: " +
                tempRemoteCheckConfig;
        if (tempRemoteCheckConfig != null && tempRemoteCheckConfig.getConfig() != null)
        for (final TConfig csDTO : tempRemoteCheckConfig.getConfig()) {
            String name = TUtil.nullToEmpty(csDTO.getName());
            if (configKey.equalsIgnoreCase(name) == true) {
                isChanged = CheckConfigStore.isChanged(CheckConfigStore.getLocal(name), csDTO);
                break;
            }
        }
        return isChanged;
    }

    /**
     * Unlike the other steps, it passes its own error listener: a failure sets tradeZoneDone and
     * moves on without marking trade_zone, so no error event is posted and the chain still reaches
     * the save and ready steps.
     */
    private void updateTradeZoneIfNeeded() {
        boolean isChanged = isUpdateNeeded("trade_zone");
        if (isChanged == true) {
            TradeZoneLoader.getInstance(this).load(new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    // Any response, even null, marks the entry here.
                    markConfigUpdated("trade_zone");
                    tradeZoneDone = true;
                    runNextStep();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    tradeZoneDone = true;
                    runNextStep();
                }
            });
        } else {
            markConfigUpdated("trade_zone");
            tradeZoneDone = true;
            runNextStep();
        }
    }

    /**
     * Sets its flag and advances without doing other work.
     */
    private void skipMiscStep() {
        miscDone = true;
        runNextStep();
    }

    /**
     * Must stay after every update step: the marks those steps write into checkConfigWrapper are
     * persisted only here.
     */
    private void saveConfigStep() {
        saveLocalConfig();
        saveDone = true;
        runNextStep();
    }

    public final class ConfigBinder extends Binder {
    }

    /**
     * Status code "-100" ends the chain with a not-ready event. Any other error has the bound
     * screen show a blocking dialog whose confirm button retries the current step.
     */
    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CrashLogger.logException(error);
                // Only NWServiceStatusError carries a status; any other VolleyError goes straight
                // to the error event. Neither path sets a step flag, so a later runNextStep call
                // repeats the step that failed.
                if (error instanceof NWServiceStatusError) {
                    NWServiceStatusError e = (NWServiceStatusError) error;
                    TStatus status = e.status;
                    if (status != null && "-100".equalsIgnoreCase(status.getCode())) {
                        sendConfigReady(false);
                        return;
                    }
                }
                if (ConfigService.this == null) return;
                // A service has no window to show a dialog in: the bound screen shows it, and its
                // confirm button calls runNextStep.
                EventBus.getDefault().post(new AppEvents.ConfigErrorEvent(ConfigService.this,
                        ErrorMessageHelper.getMessage(error, ConfigService.this)));
            }
        };
    }

    /**
     * Skipped when the check-config fetch returned null, so nothing is written in that case.
     */
    private void saveLocalConfig() {
        if (checkConfigWrapper != null) {
            CheckConfigStore.save(this, checkConfigWrapper);
        }
    }

    /**
     * The server timestamp comes from the fetched check config; nothing happens when that config
     * is null.
     */
    private void setServerTimestamp() {
        if (this != null && remoteCheckConfig != null) {
            AppUtils.setServerTimestamp(this, remoteCheckConfig.getServerTimestamp());
        }
    }

    /**
     * Stamps the matching entry of checkConfigWrapper with the current app version; the stamp is
     * persisted only by saveLocalConfig. With no wrapper or no entry of that name it does nothing.
     */
    public void markConfigUpdated(String configKey) {
        if (this != null) {
            TConfig tc = findConfig(configKey);
            if (tc != null) {
                tc.setLastVersion(AppUtils.getAppVersion(this));
                String logMSG = configKey + " setLastVersion " + AppUtils.getAppVersion(this);
            }
        }
    }

    /**
     * Returns the first non-null entry whose name equals configKey exactly, case included, or null
     * when none does.
     */
    private TConfig findConfig(String configKey) {
        if (checkConfigWrapper != null) {
            TCheckConfig tcc = checkConfigWrapper.getCheckConfig();
            if (tcc != null && tcc.getConfig() != null) {
                ArrayList<TConfig> configs = tcc.getConfig();
                if (configs != null) {
                    for (TConfig tc : configs) {
                        if (tc != null) {
                            if (configKey.equals(tc.getName())) {
                                return tc;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Posted non-sticky, so only subscribers registered at that moment receive it; true posts
     * ConfigReadyEvent, false ConfigNotReadyEvent.
     */
    private static void sendConfigReady(boolean config) {
        EventBus.getDefault().post(config ? new AppEvents.ConfigReadyEvent() : new AppEvents.ConfigNotReadyEvent());
    }
}
