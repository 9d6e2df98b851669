package soldelia.price.app.di;

import android.app.Application;
import androidx.lifecycle.ViewModel;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import soldelia.price.app.AppNavigator;
import soldelia.price.app.DeeplinkActivity;
import soldelia.price.app.OpeningActivity;
import soldelia.price.app.fx.FxSettingsActivity;
import soldelia.price.app.fx.FxSettingsActivity_MembersInjector;
import soldelia.price.app.fx.FxSettingsFragment;
import soldelia.price.app.fx.FxSettingsFragment_MembersInjector;
import soldelia.price.app.fx.FxSettingsViewModel;
import soldelia.price.app.fx.FxSettingsViewModel_Factory;
import soldelia.price.app.fx.FxStore;
import soldelia.price.app.fx.ViewModelFactory;
import soldelia.price.app.home.HomeRepository;
import soldelia.price.app.home.HomeViewModel;
import soldelia.price.app.messenger.service.legacy.LegacyService;
import soldelia.price.dto.TAppConfig;
import soldelia.price.service.EcApiService;
import soldelia.price.util.AnalyticsTracker;
import soldelia.price.util.AppConfigHolder;
import soldelia.price.util.ExperimentManager;
import soldelia.price.util.FirebaseAnalyticsHelper;
import soldelia.price.notification.HuaweiNotificationService;
import soldelia.price.notification.NotificationService;
import soldelia.price.util.MemberManager;
import soldelia.price.util.RemoteConfigManager;
import soldelia.price.util.TrackingPlacement;

/**
 * The component's implementation, written by hand in the style Dagger generates: it creates the
 * app's shared objects once (double-checked providers) and injects activities, fragments and
 * services. Activities and fragments reach it through {@link #androidInjector()}: each injectable
 * class has an entry in the injector map whose factory fills its fields.
 */
public final class AppComponentImpl extends DaggerAppComponent {

    private final Application application;

    private Provider<AnalyticsTracker> analyticsTrackerProvider;
    private Provider<FirebaseAnalyticsHelper> firebaseAnalyticsHelperProvider;
    private Provider<HomeRepository> homeRepositoryProvider;
    private Provider<Retrofit> retrofitProvider;

    AppComponentImpl(Application application) {
        this.application = application;
        initialize();
    }

    private void initialize() {
        this.authBusProvider = new Provider<EventBus>() {
            @Override
            public EventBus get() {
                return EventBus.getDefault();
            }
        };
        this.experimentManagerProvider = new Provider<ExperimentManager>() {
            @Override
            public ExperimentManager get() {
                return ExperimentManager.getInstance(application);
            }
        };
        this.appNavigatorProvider = DoubleCheck.provider(new Provider<AppNavigator>() {
            @Override
            public AppNavigator get() {
                return new AppNavigator();
            }
        });
        this.remoteConfigManagerProvider = DoubleCheck.provider(new Provider<RemoteConfigManager>() {
            @Override
            public RemoteConfigManager get() {
                return new RemoteConfigManager(application);
            }
        });
        this.fxStoreProvider = DoubleCheck.provider(new Provider<FxStore>() {
            @Override
            public FxStore get() {
                return new FxStore(application);
            }
        });
        this.analyticsTrackerProvider = DoubleCheck.provider(new Provider<AnalyticsTracker>() {
            @Override
            public AnalyticsTracker get() {
                return new AnalyticsTracker(application);
            }
        });
        this.firebaseAnalyticsHelperProvider = DoubleCheck.provider(new Provider<FirebaseAnalyticsHelper>() {
            @Override
            public FirebaseAnalyticsHelper get() {
                return new FirebaseAnalyticsHelper(application);
            }
        });
        this.homeRepositoryProvider = DoubleCheck.provider(new Provider<HomeRepository>() {
            @Override
            public HomeRepository get() {
                return new HomeRepository();
            }
        });
        // The API's address comes from the api_base_url setting (TrackingPlacement), read when the
        // first service is created.
        this.retrofitProvider = DoubleCheck.provider(new Provider<Retrofit>() {
            @Override
            public Retrofit get() {
                return new Retrofit.Builder().baseUrl(TrackingPlacement.hostUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
            }
        });
        this.legacyServiceProvider = DoubleCheck.provider(new Provider<LegacyService>() {
            @Override
            public LegacyService get() {
                return retrofitProvider.get().create(LegacyService.class);
            }
        });
        this.ecApiServiceProvider = DoubleCheck.provider(new Provider<EcApiService>() {
            @Override
            public EcApiService get() {
                return retrofitProvider.get().create(EcApiService.class);
            }
        });
    }

    /** One entry per class that androidInjector() can inject. */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new LinkedHashMap<>();
        map.put(OpeningActivity.class, factoryOf(new AndroidInjector<OpeningActivity>() {
            @Override
            public void inject(OpeningActivity instance) {
                AppComponentImpl.this.inject(instance);
            }
        }));
        map.put(DeeplinkActivity.class, factoryOf(new AndroidInjector<DeeplinkActivity>() {
            @Override
            public void inject(DeeplinkActivity instance) {
                AppComponentImpl.this.inject(instance);
            }
        }));
        map.put(soldelia.price.app.merchantdir.home.MerchantDirMainActivity.class, factoryOf(new AndroidInjector<soldelia.price.app.merchantdir.home.MerchantDirMainActivity>() {
            @Override
            public void inject(soldelia.price.app.merchantdir.home.MerchantDirMainActivity instance) {
                DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
                instance.facebookAppEventHelper = analyticsTracker();
                instance.merchantDirPresenter = appNavigatorProvider.get();
                instance.fm = instance.getSupportFragmentManager();
            }
        }));
        map.put(soldelia.price.app.merchantdir.list.MerchantDirListActivity.class, factoryOf(new AndroidInjector<soldelia.price.app.merchantdir.list.MerchantDirListActivity>() {
            @Override
            public void inject(soldelia.price.app.merchantdir.list.MerchantDirListActivity instance) {
                DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
                instance.facebookAppEventHelper = analyticsTracker();
                instance.navigator = appNavigatorProvider.get();
                instance.fragmentManager = instance.getSupportFragmentManager();
                instance.viewModelFactory = new androidx.lifecycle.ViewModelProvider.NewInstanceFactory();
            }
        }));
        map.put(soldelia.price.app.MerchantProductFragment.class, factoryOf(new AndroidInjector<soldelia.price.app.MerchantProductFragment>() {
            @Override
            public void inject(soldelia.price.app.MerchantProductFragment instance) {
                instance.chatService = appNavigatorProvider.get();
                instance.injector = dispatchingAndroidInjectorOfObject();
            }
        }));
        map.put(FxSettingsActivity.class, factoryOf(new AndroidInjector<FxSettingsActivity>() {
            @Override
            public void inject(FxSettingsActivity instance) {
                AppComponentImpl.this.inject(instance);
            }
        }));
        map.put(FxSettingsFragment.class, factoryOf(new AndroidInjector<FxSettingsFragment>() {
            @Override
            public void inject(FxSettingsFragment instance) {
                AppComponentImpl.this.inject(instance);
            }
        }));
        map.put(NotificationService.class, factoryOf(new AndroidInjector<NotificationService>() {
            @Override
            public void inject(NotificationService instance) {
                AppComponentImpl.this.inject(instance);
            }
        }));
        map.put(HuaweiNotificationService.class, factoryOf(new AndroidInjector<HuaweiNotificationService>() {
            @Override
            public void inject(HuaweiNotificationService instance) {
                AppComponentImpl.this.inject(instance);
            }
        }));
        return map;
    }

    private static <T> Provider<AndroidInjector.Factory<?>> factoryOf(final AndroidInjector<T> injector) {
        final AndroidInjector.Factory<T> factory = new AndroidInjector.Factory<T>() {
            @Override
            public AndroidInjector<T> create(T instance) {
                return injector;
            }
        };
        return new Provider<AndroidInjector.Factory<?>>() {
            @Override
            public AndroidInjector.Factory<?> get() {
                return factory;
            }
        };
    }

    /** The FX settings screen's view model factory (FxSettingsModule's bindings). */
    private ViewModelFactory viewModelFactory() {
        Map<Class<? extends ViewModel>, Provider<ViewModel>> creators = new LinkedHashMap<>();
        creators.put(FxSettingsViewModel.class, (Provider) FxSettingsViewModel_Factory.create(fxStoreProvider));
        return new ViewModelFactory(creators);
    }

    private Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider() {
        return new Provider<DispatchingAndroidInjector<Object>>() {
            @Override
            public DispatchingAndroidInjector<Object> get() {
                return dispatchingAndroidInjectorOfObject();
            }
        };
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
        return DispatchingAndroidInjector_Factory.newInstance(
                mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
                Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return dispatchingAndroidInjectorOfObject();
    }

    @Override
    public void init() {
        TrackingPlacement.refresh();
    }

    @Override
    public TAppConfig getAppConfig() {
        TAppConfig config = AppConfigHolder.getConfig(application);
        // Before the first remote config has been stored there is none: an empty one stands for it.
        return config != null ? config : new TAppConfig();
    }

    @Override
    public AnalyticsTracker analyticsTracker() {
        return analyticsTrackerProvider.get();
    }

    @Override
    public FirebaseAnalyticsHelper firebaseAnalyticsHelper() {
        return firebaseAnalyticsHelperProvider.get();
    }

    @Override
    public HomeViewModel homeViewModel() {
        return new HomeViewModel(homeRepositoryProvider.get(), getAppConfig(), firebaseAnalyticsHelper());
    }

    @Override
    public void inject(OpeningActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.analyticsManager = firebaseAnalyticsHelper();
        instance.preferences = appNavigatorProvider.get();
        instance.configManager = remoteConfigManagerProvider.get();
    }

    @Override
    public void inject(DeeplinkActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.mEcApiService = ecApiServiceProvider.get();
        instance.mNavigator = appNavigatorProvider.get();
    }

    @Override
    public void inject(FxSettingsActivity instance) {
        FxSettingsActivity_MembersInjector.create(dispatchingAndroidInjectorProvider(), analyticsTrackerProvider,
                (Provider) remoteConfigManagerProvider).injectMembers(instance);
    }

    @Override
    public void inject(FxSettingsFragment instance) {
        FxSettingsFragment_MembersInjector.create(dispatchingAndroidInjectorProvider(), analyticsTrackerProvider,
                new Provider<androidx.lifecycle.ViewModelProvider.Factory>() {
                    @Override
                    public androidx.lifecycle.ViewModelProvider.Factory get() {
                        return viewModelFactory();
                    }
                }, appNavigatorProvider).injectMembers(instance);
    }

    @Override
    public void inject(NotificationService instance) {
        instance.messageCounter = MemberManager.getInstance(application);
    }

    @Override
    public void inject(HuaweiNotificationService instance) {
        instance.messageCounter = MemberManager.getInstance(application);
    }
}
