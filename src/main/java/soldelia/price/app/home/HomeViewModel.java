/*
 * Holds the home screen's state as LiveData: the feature page, a loading flag, the search
 * placeholder and the theme config. The constructor fills the placeholder and theme from the
 * injected config, subscribes to EventBus and to a broadcast that re-reads the placeholder from
 * stored config, and starts the first feature load. loadFeatures tries two HomeFeatureSource
 * callables in order on an IO thread, applies the theme to the page's icon, publishes the page on
 * the main thread and records an analytics event. An InitEvent sets the repository's forceRefresh
 * flag and reloads; onCleared undoes the subscriptions and the receiver registration.
 */
package soldelia.price.app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import soldelia.price.app.home.HomeRepository;
import soldelia.price.util.AppConfigHolder;
import soldelia.price.util.FirebaseAnalyticsHelper;
import soldelia.price.event.InitEvent;
import soldelia.price.util.AppHelper;

import java.util.Objects;

import javax.inject.Inject;

import soldelia.price.app.App;
import soldelia.price.app.R;
import soldelia.price.dto.FAFBTrackingParam;
import soldelia.price.dto.FAFBTrackingParamNavigation;
import soldelia.price.dto.HomeThemeConfig;
import soldelia.price.dto.TAppConfig;
import soldelia.price.dto.TFeatureIcon;
import soldelia.price.dto.TListFeatureHomePage;
import soldelia.price.dto.TSearch;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import de.greenrobot.event.EventBus;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;

public final class HomeViewModel extends ViewModel {
    public final HomeRepository repository;
    public final TAppConfig appConfig;
    public final FirebaseAnalyticsHelper firebaseAnalyticsHelper;
    public final MutableLiveData<TListFeatureHomePage> featureHomePage = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public final MutableLiveData<String> searchPlaceholder = new MutableLiveData<>();
    public final MutableLiveData<HomeThemeConfig> themeConfig = new MutableLiveData<>();
    public final MutableLiveData<String> env = new MutableLiveData<>();
    public final MutableLiveData<Boolean> statusFlag = new MutableLiveData<>();
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Registered with the application context in the constructor and unregistered in onCleared;
     * the two calls must stay paired, since unregistering a receiver that was never registered
     * throws IllegalArgumentException.
     */
    public final BroadcastReceiver mAppConfigReceiver;

    @Inject
    public HomeViewModel(HomeRepository repository, TAppConfig appConfig, FirebaseAnalyticsHelper firebaseAnalyticsHelper) {
        String placeholder;
        TSearch.TabConfig tabProducts;
        TSearch search;
        this.repository = repository;
        this.appConfig = appConfig;
        this.firebaseAnalyticsHelper = firebaseAnalyticsHelper;
        this.mAppConfigReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String text;
                TSearch search2;
                TSearch.TabConfig tabProducts2;
                MutableLiveData<String> placeholderData = HomeViewModel.this.searchPlaceholder;
                // Reads the config again from AppConfigHolder rather than using the injected
                // appConfig, so an update broadcast picks up the new placeholder; a null config,
                // search or products tab all end in an empty string.
                TAppConfig config = AppConfigHolder.getConfig(App.appContext);
                String placeholder2 = null;
                if (!(config == null || (search2 = config.getSearch()) == null || (tabProducts2 = search2.getTabProducts()) == null)) {
                    placeholder2 = tabProducts2.getPlaceholder();
                }
                if (placeholder2 == null) {
                    text = "";
                } else {
                    text = placeholder2;
                }
                placeholderData.setValue(text);
            }
        };
        // greenrobot EventBus throws when the same subscriber registers twice, hence the
        // isRegistered check; registration is what routes InitEvent to onEventMainThread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        App.appContext.registerReceiver(this.mAppConfigReceiver, new IntentFilter("INTENT_FILTER_ACTION_UPDATE_SEARCH_KEYWORDS"));
        MutableLiveData<String> placeholderData = this.searchPlaceholder;
        // Same null chain as the receiver, but on the injected config; a missing search or
        // products tab gives an empty placeholder.
        if (!((search = appConfig.getSearch()) == null || (tabProducts = search.getTabProducts()) == null)) {
            placeholder = tabProducts.getPlaceholder();
        } else {
            placeholder = null;
        }
        if (placeholder == null) {
            placeholder = "";
        }
        placeholderData.setValue(placeholder);
        this.themeConfig.setValue(appConfig.getHomeThemeConfig());
        // Starts the first load during construction, before any observer attaches; LiveData hands
        // the latest value to observers that attach later.
        loadFeatures();
        String str = "api";
        // The environment name is only published when the build environment is neither "api" nor "hs".
        if (!"api".equals("api") && !"api".equals("hs")) {
            if ("api".equals("bp")) {
                str = "bp";
            } else if ("api".equals("hs")) {
                str = "hs";
            } else if ("api".equals("qa")) {
                str = "qa";
            } else {
                str = AppHelper.getPrefString(App.appContext, "PREF_ENV");
            }
            env.setValue(str);
        }
    }

    public final void loadFeatures() {
        HomeRepository repo = this.repository;
        soldelia.price.app.home.HomeFeatureSource firstSource = new soldelia.price.app.home.HomeFeatureSource(0, repo);
        Maybe<TListFeatureHomePage> firstMaybe = Maybe.fromCallable(firstSource);
        soldelia.price.app.home.HomeFeatureSource secondSource = new soldelia.price.app.home.HomeFeatureSource(1, repo);
        // Maybe.concat subscribes to the second source only if the first completes without a
        // value; firstOrError then takes the first value, or signals NoSuchElementException when
        // both are empty, which reaches onError and clears the loading flag.
        Single<TListFeatureHomePage> first = Maybe.concat(firstMaybe, Maybe.fromCallable(secondSource)).firstOrError();
        // The sources run on the IO scheduler and results arrive on the main thread, where
        // LiveData.setValue is allowed.
        Single<TListFeatureHomePage> single = first.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Consumer<Disposable> onSubscribe = new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                // doOnSubscribe sits below subscribeOn, so this runs on the thread that calls
                // subscribe; loadFeatures must therefore be called on the main thread, or setValue
                // throws.
                HomeViewModel.this.isLoading.setValue(Boolean.TRUE);
            }
        };
        Consumer<TListFeatureHomePage> onSuccess = new Consumer<TListFeatureHomePage>() {
            @Override
            public void accept(TListFeatureHomePage page) {
                String bgPath;
                HomeThemeConfig homeThemeConfig;
                HomeViewModel.this.isLoading.setValue(Boolean.FALSE);
                // When the page has an icon, its background path and text color are overwritten
                // from the injected theme config; a missing theme config sets both to null rather
                // than keeping the page's own values.
                TFeatureIcon icon = page.getIcon();
                String textColor = null;
                if (icon != null) {
                    if ((homeThemeConfig = HomeViewModel.this.appConfig.getHomeThemeConfig()) == null) {
                        bgPath = null;
                    } else {
                        bgPath = homeThemeConfig.getIconsBgPath();
                    }
                    icon.setBgPath(bgPath);
                }
                TFeatureIcon icon2 = page.getIcon();
                if (icon2 != null) {
                    HomeThemeConfig homeThemeConfig2 = HomeViewModel.this.appConfig.getHomeThemeConfig();
                    if (homeThemeConfig2 != null) {
                        textColor = homeThemeConfig2.getIconsTextColor();
                    }
                    icon2.setTextColor(textColor);
                }
                HomeViewModel.this.featureHomePage.setValue(page);
                FAFBTrackingParamNavigation.Builder builder = new FAFBTrackingParamNavigation.Builder();
                Context context = App.appContext;
                // An analytics event for screen quote_index, section quote, is sent after each
                // successful load, including reloads triggered by InitEvent.
                FAFBTrackingParam param = new FAFBTrackingParam.Builder().screenName("quote_index").section("quote").navigation(
                        builder.location1(context.getResources().getString(R.string.pr_navigation_quote)).build()).build();
                HomeViewModel.this.firebaseAnalyticsHelper.track(param);
            }
        };
        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
                HomeViewModel.this.isLoading.setValue(Boolean.FALSE);
            }
        };
        ConsumerSingleObserver<TListFeatureHomePage> observer = new ConsumerSingleObserver<>(onSuccess, onError);
        Objects.requireNonNull(observer, "observer is null");
        // Each call adds its own observer and does not cancel a load that is still running, so two
        // loads may finish in turn and whichever finishes later sets featureHomePage last.
        single.doOnSubscribe(onSubscribe).subscribe(observer);
        // Keeps the subscription so it is disposed in onCleared.
        compositeDisposable.add(observer);
    }

    @Override
    public void onCleared() {
        // Disposing cancels any pending load, so no callback calls setValue after the ViewModel is
        // cleared.
        if (!this.compositeDisposable.isDisposed()) {
            this.compositeDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
        App.appContext.unregisterReceiver(this.mAppConfigReceiver);
    }

    public final void onEventMainThread(InitEvent event) {
        // Sets the repository's forceRefresh flag before the reload; nothing in this class sets it
        // back to false.
        this.repository.forceRefresh = true;
        loadFeatures();
    }
}
