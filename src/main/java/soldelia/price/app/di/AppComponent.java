/*
 * Declares what the rest of the app can take from the dependency graph: public Provider fields for
 * shared objects read on demand, abstract accessors that return ready objects, and inject
 * overloads that fill a given instance's fields. Callers hold an AppComponent and never see the
 * implementation's wiring.
 */
package soldelia.price.app.di;

import javax.inject.Provider;

import dagger.android.AndroidInjector;

import de.greenrobot.event.EventBus;

import soldelia.price.app.AppNavigator;
import soldelia.price.app.DeeplinkActivity;
import soldelia.price.app.LoReContainer;
import soldelia.price.app.OpeningActivity;
import soldelia.price.app.fx.FxSettingsActivity;
import soldelia.price.app.fx.FxSettingsFragment;
import soldelia.price.app.fx.FxStore;
import soldelia.price.app.home.HomeViewModel;
import soldelia.price.app.ProductDetailFragment2;
import soldelia.price.app.search.SacActivity;
import soldelia.price.app.trade.TradeProductDetailsFragment;
import soldelia.price.app.trade.TradeProductHomeFragment;
import soldelia.price.app.trade.TradeProductListFragment;
import soldelia.price.app.messenger.service.legacy.LegacyService;
import soldelia.price.app.news.detail.NewsDetailActivity;
import soldelia.price.dto.TAppConfig;
import soldelia.price.service.EcApiService;
import soldelia.price.ui.InAppBrowserActivity;
import soldelia.price.util.AnalyticsTracker;
import soldelia.price.util.BrowsingHistoryStore;
import soldelia.price.util.CacheManager;
import soldelia.price.util.CharityConfigManager;
import soldelia.price.util.ExperimentManager;
import soldelia.price.util.FirebaseAnalyticsHelper;
import soldelia.price.notification.HuaweiNotificationService;
import soldelia.price.notification.NotificationService;
import soldelia.price.util.RemoteConfigManager;

/**
 * The app's component as its callers see it: the shared objects it hands out (provider fields and
 * accessor methods) and the classes it injects. The implementation is {@link AppComponentImpl},
 * built by {@link DaggerAppComponent}.
 */
public abstract class AppComponent {

    /** The event bus the login screens post their results on. */
    public Provider<EventBus> authBusProvider;
    /**
     * The Provider fields are public and not final, so they hold null until the implementation
     * assigns them, and any code holding the component can reassign them.
     */
    public Provider<ExperimentManager> experimentManagerProvider;
    public Provider<AppNavigator> appNavigatorProvider;
    public Provider<LegacyService> legacyServiceProvider;
    public Provider<EcApiService> ecApiServiceProvider;
    public Provider<soldelia.price.service.CarApiService> carApiServiceProvider;
    public Provider<RemoteConfigManager> remoteConfigManagerProvider;
    /** The currency conversion setting PriceView reads. */
    public Provider<FxStore> fxStoreProvider;
    /** The referral buy (charity) label's settings, shown on the product page. */
    public Provider<CharityConfigManager> charityConfigManagerProvider;
    public Provider<CacheManager> cacheManagerProvider;
    /** The products the member viewed (browsing history). */
    public Provider<BrowsingHistoryStore> browsingHistoryStoreProvider;

    /** Fills the @Inject fields of activities, fragments and services (dagger-android). */
    public abstract AndroidInjector<Object> androidInjector();

    /** Starts the shared objects that need an explicit start; safe to call more than once. */
    public abstract void init();

    /** The app config as last stored (from the remote config). */
    public abstract TAppConfig getAppConfig();

    /**
     * Accessor methods return the object itself, while the Provider fields hand out a Provider
     * whose get() is called only when the object is needed.
     */
    public abstract AnalyticsTracker analyticsTracker();

    public abstract FirebaseAnalyticsHelper firebaseAnalyticsHelper();

    public abstract HomeViewModel homeViewModel();

    /**
     * The inject overload is chosen by the argument's compile-time type, so passing an instance
     * typed as a superclass or as Object finds no overload or a different one; callers pass the
     * concrete class named here.
     */
    public abstract void inject(OpeningActivity activity);

    public abstract void inject(DeeplinkActivity activity);

    public abstract void inject(LoReContainer fragment);
    public abstract void inject(SacActivity activity);

    public abstract void inject(ProductDetailFragment2 fragment);
    /** The shop's order form. */
    public abstract void inject(soldelia.price.app.EcomOrderFragment fragment);

    public abstract void inject(FxSettingsActivity activity);

    public abstract void inject(FxSettingsFragment fragment);

    /**
     * The platform creates services through their no-argument constructor, so the notification
     * services get their fields through these overloads, the same way the screens do.
     */
    public abstract void inject(NotificationService service);

    public abstract void inject(HuaweiNotificationService service);

    public abstract void inject(InAppBrowserActivity activity);

    public abstract void inject(NewsDetailActivity activity);

    public abstract void inject(TradeProductHomeFragment fragment);

    public abstract void inject(TradeProductListFragment fragment);

    public abstract void inject(TradeProductDetailsFragment fragment);
}
