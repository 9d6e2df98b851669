/*
 * Runs a start-up load as a chain of asynchronous requests driven by a step index. fetch asks for
 * the check config, and onCheckConfig stores it and handles any app update. nextStep then walks
 * the fixed list of config names: it starts one request for the first name whose entry has
 * changed, and resumes from the same index when that request's stepDone comes back. Unchanged and
 * loaded entries are stamped with the app version, and the check config is saved only once the
 * walk ends, followed by the FX rate fetch. Every callback shares the loading flag: release or a
 * failure clears it, and late replies then stop.
 */
package soldelia.price.app.fx;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import soldelia.price.base.dto.TAppUpdate;
import soldelia.price.dto.RemoteConfigException;
import soldelia.price.dto.TAdConfigWrapper;
import soldelia.price.dto.TAppConfigWrapper;
import soldelia.price.dto.TCheckConfig;
import soldelia.price.dto.TCheckConfigWrapper;
import soldelia.price.dto.TConfig;
import soldelia.price.dto.TListCategoryStructureWrapper;
import soldelia.price.dto.TOptionGroupWrapper;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.AdConfigStore;
import soldelia.price.util.AppConfigHolder;
import soldelia.price.util.AppConfigStore;
import soldelia.price.util.AppUtils;
import soldelia.price.util.CategoryLoader;
import soldelia.price.util.CheckConfigStore;
import soldelia.price.util.SortOptionLoader;
import soldelia.price.util.TUtil;
import soldelia.price.util.TradeZoneLoader;

/**
 * Loads the remote config at start-up through TPhoneService and tells its listeners: the check
 * config first (server time, app update, which configs changed), then each changed config
 * (category structure, sort options, ad config, app config, trade zones) is fetched and saved,
 * and finally the check config is saved. A newer app version on offer is passed to onAppUpdate;
 * a forced (not optional) one stops the load there. A failed request ends the load with a
 * RemoteConfigException naming the API action.
 */
public class RemoteConfigModel {

    /** Told about the load; registered through RemoteConfigObserver. */
    public interface RemoteConfigListener {
        void onRemoteConfigLoaded();

        /**
         * Receives the RemoteConfigException built by fail; the load has already stopped by the
         * time this is called.
         */
        void onRemoteConfigError(Throwable t);

        /**
         * Called before the load goes on or stops, so a forced update still reaches the listeners
         * even though onRemoteConfigLoaded then never comes.
         */
        void onAppUpdate(TAppUpdate appUpdate);
    }

    /** Held softly; RemoteConfigObserver adds and removes them. */
    public final List<SoftReference<RemoteConfigListener>> listeners = new ArrayList<>();
    /** The newer version on offer, once the check config showed one. */
    public TAppUpdate appUpdate;
    /**
     * Set when a load reaches finishLoad; it is never cleared here, so it stays true across later
     * fetches.
     */
    public final AtomicBoolean loaded = new AtomicBoolean(false);
    /**
     * True from fetch until the load ends, fails or is released; every reply checks it before
     * going on, and compareAndSet in fetch keeps a second load from starting while one runs.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);

    protected final Context context;

    private TCheckConfigWrapper checkConfigWrapper;
    /**
     * Index into STEPS of the next name to look at; nextStep advances it before starting a
     * request, so a reply resumes after the step it belonged to.
     */
    private int step;

    /**
     * The order matters: app_config loads before trade_zone and before the closing FX fetch, which
     * reads the provider from the app config held at that point.
     */
    private static final String[] STEPS = {"category", "sort_option", "ad", "app_config", "trade_zone"};

    public RemoteConfigModel(Context context) {
        // Keeps the application context when there is one, so the model does not hold on to the
        // caller's own context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Starts a load unless one is running. */
    public void fetch() {
        if (!loading.compareAndSet(false, true)) {
            return;
        }
        // A fresh load starts at the first step with no check config, so stamps from an earlier
        // load are not reused.
        step = 0;
        checkConfigWrapper = null;
        // A one-element holder: the error listener is built before the request exists and reads
        // the request's URL through it once the call below has filled it in; an error before that
        // gives an empty detail.
        final Request<?>[] request = new Request<?>[1];
        request[0] = TPhoneService.getInstance(this).requestCheckConfig(new Response.Listener<TCheckConfigWrapper>() {
            @Override
            public void onResponse(TCheckConfigWrapper response) {
                onCheckConfig(response);
            }
        }, errorListener("check_config", request), false, false);
    }

    /** Cancels the requests still running; a later fetch starts again. */
    public void release() {
        // Cancels the queued requests tagged with this model; clearing loading afterwards makes
        // any reply that still arrives stop at its loading check.
        TPhoneService.getRequestQueue().cancelAll(this);
        loading.set(false);
    }

    private void onCheckConfig(TCheckConfigWrapper response) {
        // A null reply and a reply without a check config body both count as a failure of the
        // check_config action, with no URL detail.
        TCheckConfig checkConfig = response == null ? null : response.getCheckConfig();
        if (checkConfig == null) {
            fail(new RemoteConfigException(new VolleyError("Reply without check_config"), "check_config", ""));
            return;
        }
        checkConfigWrapper = response;
        if (checkConfig.getServerTimestamp() != null) {
            AppUtils.setServerTimestamp(context, checkConfig.getServerTimestamp());
        }
        TAppUpdate update = checkConfig.getAppUpdate();
        // Only a strictly newer remote version counts; the same or an older version, or one that
        // cannot be parsed, goes straight on to the config steps.
        if (update != null && isNewer(update.getVersion())) {
            appUpdate = update;
            for (RemoteConfigListener listener : currentListeners()) {
                listener.onAppUpdate(update);
            }
            // Any optional value other than "1", null included, makes the update forced.
            if (!"1".equals(update.getOptional())) {
                // A forced update: the app goes no further than the update dialog.
                loading.set(false);
                return;
            }
        }
        nextStep();
    }

    /**
     * Compares dot-separated versions part by part as integers, padding the shorter one with
     * zeros: remote "1.10" against local "1.9" gives 10 > 9, so true; "2" against "2.0" is equal
     * throughout, so false.
     */
    private boolean isNewer(String remoteVersion) {
        try {
            String[] remote = remoteVersion.trim().split("\\.");
            String[] local = TUtil.getVersionName(context).trim().split("\\.");
            for (int i = 0; i < Math.max(remote.length, local.length); i++) {
                int r = i < remote.length ? Integer.parseInt(remote[i].trim()) : 0;
                int l = i < local.length ? Integer.parseInt(local[i].trim()) : 0;
                if (r != l) {
                    return r > l;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the next changed config, or finishes when none is left. */
    private void nextStep() {
        // Each turn takes one name; a name absent from the check config, or unchanged against the
        // locally saved entry, is stamped and skipped without a request.
        while (step < STEPS.length) {
            String name = STEPS[step++];
            TConfig remote = findRemote(name);
            if (remote != null && CheckConfigStore.isChanged(CheckConfigStore.getLocal(name), remote)) {
                // Only one request runs at a time; the loop continues from stepDone, or from the
                // trade zone error listener, when it replies.
                load(name);
                return;
            }
            markUpdated(name);
        }
        // Reached only once every step has been passed, so a load that fails midway leaves the
        // previously saved check config in place.
        CheckConfigStore.save(context, checkConfigWrapper);
        // Then the FX rates of the provider the app config names (not needed to start: a failure goes on).
        new FxStore(context).fetch(new Runnable() {
            @Override
            public void run() {
                // The FX callback may arrive after release or a failure; only a load still marked
                // loading is finished.
                if (loading.get()) {
                    finishLoad();
                }
            }
        });
    }

    private void finishLoad() {
        // loaded is set before loading is cleared and before the listeners are told, so a listener
        // reading the flags sees the load complete.
        loaded.set(true);
        loading.set(false);
        onLoaded();
        for (RemoteConfigListener listener : currentListeners()) {
            listener.onRemoteConfigLoaded();
        }
    }

    /** Called once a load has completed, before the listeners hear of it. */
    protected void onLoaded() {
    }

    /**
     * Starts the request for one config name. Each success listener saves what the reply holds and
     * calls stepDone, and each error listener except the trade zone one ends the whole load
     * through fail. Only the category and app config requests get the locale.
     */
    private void load(final String name) {
        final Request<?>[] request = new Request<?>[1];
        String lang = AppUtils.getLocale(context);
        TPhoneService service = TPhoneService.getInstance(this);
        switch (name) {
            case "category":
                request[0] = service.requestCategoryStructure(new Response.Listener<TListCategoryStructureWrapper>() {
                    @Override
                    public void onResponse(TListCategoryStructureWrapper response) {
                        // An empty reply saves nothing but still counts as loaded, so the entry is
                        // stamped and the load goes on.
                        if (response != null && response.getListCategoryStructure() != null) {
                            CategoryLoader.save(context, response.getListCategoryStructure());
                        }
                        stepDone(name);
                    }
                }, errorListener("list_category_structure", request), lang, "");
                break;
            case "sort_option":
                request[0] = service.requestSortOptions(new Response.Listener<TOptionGroupWrapper>() {
                    @Override
                    public void onResponse(TOptionGroupWrapper response) {
                        if (response != null && response.getOption_group() != null) {
                            SortOptionLoader.save(context, response);
                        }
                        stepDone(name);
                    }
                }, errorListener("list_sort_option", request));
                break;
            case "ad":
                request[0] = service.requestAdConfig(new Response.Listener<TAdConfigWrapper>() {
                    @Override
                    public void onResponse(TAdConfigWrapper response) {
                        // The ad config goes to the store as it is, null included, whenever the
                        // reply itself is present.
                        if (response != null) {
                            AdConfigStore.save(context, response.getAdConfig());
                        }
                        stepDone(name);
                    }
                }, errorListener("ad_config", request));
                break;
            case "app_config":
                request[0] = service.requestAppConfig(new Response.Listener<TAppConfigWrapper>() {
                    @Override
                    public void onResponse(TAppConfigWrapper response) {
                        if (response != null && response.getAppConfig() != null) {
                            AppConfigStore.save(context, response.getAppConfig());
                            // held at once: the FX step below reads the provider from it
                            AppConfigHolder.update(context);
                        }
                        stepDone(name);
                    }
                }, errorListener("app_config", request), lang);
                break;
            default:
                // Trade zones are not needed to start; a failure leaves the saved ones in place.
                TradeZoneLoader.getInstance(context).load(new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        stepDone(name);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The failed trade zone step is not stamped, but the walk still goes on to
                        // the end.
                        if (loading.get()) {
                            nextStep();
                        }
                    }
                });
                break;
        }
    }

    private void stepDone(String name) {
        // A reply that arrives after release or a failure does nothing.
        if (!loading.get()) {
            return;
        }
        markUpdated(name);
        nextStep();
    }

    /**
     * Looks the name up among the check config's entries, ignoring case and treating a null entry
     * name as empty; the first match wins, and null comes back when there is no check config or no
     * match.
     */
    private TConfig findRemote(String name) {
        TCheckConfig checkConfig = checkConfigWrapper == null ? null : checkConfigWrapper.getCheckConfig();
        if (checkConfig == null || checkConfig.getConfig() == null) {
            return null;
        }
        for (TConfig config : checkConfig.getConfig()) {
            if (config != null && name.equalsIgnoreCase(TUtil.nullToEmpty(config.getName()))) {
                return config;
            }
        }
        return null;
    }

    /** Stamps the app version on the config's entry, so the saved check config shows it loaded. */
    private void markUpdated(String name) {
        // The stamp changes the entry inside checkConfigWrapper itself, which is what
        // CheckConfigStore.save writes at the end.
        TConfig config = findRemote(name);
        if (config != null) {
            config.setLastVersion(AppUtils.getAppVersion(context));
        }
    }

    private Response.ErrorListener errorListener(final String apiAction, final Request<?>[] request) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String detail = request[0] != null ? request[0].getUrl() : "";
                fail(new RemoteConfigException(error, apiAction, detail));
            }
        };
    }

    private void fail(RemoteConfigException e) {
        // Clearing loading first stops any reply still in flight from resuming the walk; loaded is
        // left as it was.
        loading.set(false);
        for (RemoteConfigListener listener : currentListeners()) {
            listener.onRemoteConfigError(e);
        }
    }

    /**
     * Iterates over a copy of the list, so a listener that registers or unregisters during a
     * callback does not disturb the loop; references already cleared are skipped.
     */
    private List<RemoteConfigListener> currentListeners() {
        List<RemoteConfigListener> result = new ArrayList<>();
        for (SoftReference<RemoteConfigListener> reference : new ArrayList<>(listeners)) {
            RemoteConfigListener listener = reference.get();
            if (listener != null) {
                result.add(listener);
            }
        }
        return result;
    }
}
