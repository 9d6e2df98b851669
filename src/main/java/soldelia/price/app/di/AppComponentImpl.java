/*
 * Builds the app's dependency graph by hand and hands shared objects to activities, fragments and
 * services. The constructor keeps the Application, and initialize() only wires providers: those
 * wrapped in DoubleCheck build their object once on first use, while the others call getInstance
 * or getDefault on every get. One Retrofit instance backs every HTTP service and adds common query
 * parameters to each request. androidInjector() returns a dispatcher over a map from class to
 * injector; each entry fills fields inline or calls one of the typed inject methods further down.
 * Many screens get a view model factory whose creators read the intent or the host activity only
 * when a view model is first requested, and house fragments fetch the view model their host
 * activity keeps so that they share one repository.
 */
package soldelia.price.app.di;

import android.app.Application;
import androidx.lifecycle.ViewModel;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import soldelia.price.app.AppNavigator;
import soldelia.price.app.DeeplinkActivity;
import soldelia.price.app.LoReContainer;
import soldelia.price.app.MyProfileMainFragment;
import soldelia.price.app.EcomOrderFragment;
import soldelia.price.app.EcomProductListMainFragment;
import soldelia.price.app.OpeningActivity;
import soldelia.price.app.ecommerce.cart.EcCartActivity;
import soldelia.price.app.ecommerce.checkout.EcCheckoutActivity;
import soldelia.price.app.ecommerce.manage.EcCheckoutErrorActivity;
import soldelia.price.app.ecommerce.manage.EcOrderDetailActivity;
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
import soldelia.price.app.ProductDetailFragment2;
import soldelia.price.app.search.SacActivity;
import soldelia.price.app.search.SacViewModel;
import soldelia.price.app.trade.TradeProductDetailsFragment;
import soldelia.price.app.trade.TradeProductHomeFragment;
import soldelia.price.app.trade.TradeProductListFragment;
import soldelia.price.app.trade.TradeRepository;
import soldelia.price.app.messenger.service.legacy.LegacyService;
import soldelia.price.app.news.detail.NewsDetailActivity;
import soldelia.price.app.news.detail.NewsDetailViewModel;
import soldelia.price.dto.TAppConfig;
import soldelia.price.service.EcApiService;
import soldelia.price.ui.DeepLinker;
import soldelia.price.ui.InAppBrowserActivity;
import soldelia.price.service.EcomApiService;
import soldelia.price.util.OrderTracker;
import soldelia.price.util.AnalyticsTracker;
import soldelia.price.util.BrowsingHistoryStore;
import soldelia.price.util.CacheManager;
import soldelia.price.util.CharityConfigManager;
import soldelia.price.util.AppConfigHolder;
import soldelia.price.util.ExperimentManager;
import soldelia.price.util.FirebaseAnalyticsHelper;
import soldelia.price.notification.HuaweiNotificationService;
import soldelia.price.notification.NotificationService;
import soldelia.price.util.MemberManager;
import soldelia.price.util.LoginManager;
import soldelia.price.util.RemoteConfigManager;
import soldelia.price.util.TrackingPlacement;

/**
 * The component's implementation, written by hand in the style Dagger generates: it creates the
 * app's shared objects once (double-checked providers) and injects activities, fragments and
 * services. Activities and fragments reach it through {@link #androidInjector()}: each injectable
 * class has an entry in the injector map whose factory fills its fields.
 */
public final class AppComponentImpl extends DaggerAppComponent {

    /**
     * Every provider below captures this field, so it is assigned in the constructor before
     * initialize() runs.
     */
    private final Application application;

    /**
     * These providers are null until initialize() assigns them, and every accessor and injector
     * reads them through the field at call time.
     */
    private Provider<AnalyticsTracker> analyticsTrackerProvider;
    private Provider<FirebaseAnalyticsHelper> firebaseAnalyticsHelperProvider;
    private Provider<HomeRepository> homeRepositoryProvider;
    private Provider<Retrofit> retrofitProvider;
    /**
     * The Messenger, ChatStore and ChatRepository providers are singletons, so every
     * MessengerActivity and the repository itself share one ChatStore.
     */
    private Provider<soldelia.price.app.messenger.Messenger> messengerProvider;
    private Provider<soldelia.price.util.ChatStore> chatStoreProvider;
    private Provider<soldelia.price.app.messenger.ChatRepository> chatRepositoryProvider;

    /**
     * Package-private, so only code in this package can build the component, and it must pass the
     * Application that the providers use for their contexts.
     */
    AppComponentImpl(Application application) {
        this.application = application;
        // No object is built here: DoubleCheck providers stay empty until their first get, so
        // building the component costs little and the first screen that needs a service creates
        // it.
        initialize();
    }

    /**
     * The order of these assignments does not matter for the dependent providers (legacy, EC,
     * chat, car), because their anonymous classes read retrofitProvider and the other fields when
     * get runs, not when they are created; they only need every field set before the first get.
     */
    private void initialize() {
        // Not memoized: every get calls EventBus.getDefault() again, so the bus is whatever that
        // static method returns at injection time.
        this.authBusProvider = new Provider<EventBus>() {
            @Override
            public EventBus get() {
                return EventBus.getDefault();
            }
        };
        // Also not wrapped in DoubleCheck; each get asks ExperimentManager.getInstance for the
        // instance tied to the application.
        this.experimentManagerProvider = new Provider<ExperimentManager>() {
            @Override
            public ExperimentManager get() {
                return ExperimentManager.getInstance(application);
            }
        };
        // DoubleCheck builds the AppNavigator once, under its lock, on the first get; every later
        // injection of a navigator, presenter, helper or data source field below receives that
        // same object.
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
        // The charity config and browsing history providers, like the experiment provider, defer
        // to getInstance on every get instead of caching through DoubleCheck.
        this.charityConfigManagerProvider = new Provider<CharityConfigManager>() {
            @Override
            public CharityConfigManager get() {
                return CharityConfigManager.getInstance(application);
            }
        };
        this.cacheManagerProvider = DoubleCheck.provider(new Provider<CacheManager>() {
            @Override
            public CacheManager get() {
                return new CacheManager();
            }
        });
        this.browsingHistoryStoreProvider = new Provider<BrowsingHistoryStore>() {
            @Override
            public BrowsingHistoryStore get() {
                return BrowsingHistoryStore.getInstance(application);
            }
        };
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
                // The base URL is read once, when the singleton is first built, so a later change
                // to TrackingPlacement.hostUrl does not reach services that already exist or any
                // created afterwards from this Retrofit.
                return new Retrofit.Builder().baseUrl(TrackingPlacement.hostUrl)
                        .client(new okhttp3.OkHttpClient.Builder().addInterceptor(chain -> {
                            // Starts from the outgoing request's own URL, so its path and existing
                            // query are kept.
                            okhttp3.HttpUrl.Builder url = chain.request().url().newBuilder();
                            // buildParams() is called per request, so the values are current each
                            // time; addQueryParameter appends, so a request to /a?x=1 with params
                            // {y=2} goes out as /a?x=1&y=2, and a name already present is sent
                            // twice.
                            for (Map.Entry<String, String> param : soldelia.price.service.TPhoneService.buildParams().entrySet()) {
                                url.addQueryParameter(param.getKey(), param.getValue());
                            }
                            // Only the URL is replaced; method, headers and body come from the
                            // original request.
                            return chain.proceed(chain.request().newBuilder().url(url.build()).build());
                        }).build())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
            }
        });
        // Each API service is itself a singleton built from the shared Retrofit, so all holders of
        // LegacyService share one proxy.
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
        this.messengerProvider = DoubleCheck.provider(new Provider<soldelia.price.app.messenger.Messenger>() {
            @Override
            public soldelia.price.app.messenger.Messenger get() {
                return new soldelia.price.app.messenger.Messenger();
            }
        });
        // The same ChatStore singleton goes into ChatRepository below and into
        // MessengerActivity.mChatStore, so both work on one store.
        this.chatStoreProvider = DoubleCheck.provider(new Provider<soldelia.price.util.ChatStore>() {
            @Override
            public soldelia.price.util.ChatStore get() {
                return new soldelia.price.util.ChatStore();
            }
        });
        this.chatRepositoryProvider = DoubleCheck.provider(new Provider<soldelia.price.app.messenger.ChatRepository>() {
            @Override
            public soldelia.price.app.messenger.ChatRepository get() {
                // The chat repository gets a service of its own from ChatRepository.createService
                // for the current host URL, plus the shared legacy service, a new
                // MessengerRepository and the shared ChatStore; it is built once, so the host URL
                // read here is fixed for its lifetime.
                return new soldelia.price.app.messenger.ChatRepository(soldelia.price.app.messenger.ChatRepository.createService(TrackingPlacement.hostUrl),
                        legacyServiceProvider.get(), new soldelia.price.app.messenger.imageviewer.MessengerRepository(), chatStoreProvider.get());
            }
        });
        // Used only by the car comment screen's view model creator, which gets it when that view
        // model is made.
        this.carApiServiceProvider = DoubleCheck.provider(new Provider<soldelia.price.service.CarApiService>() {
            @Override
            public soldelia.price.service.CarApiService get() {
                return retrofitProvider.get().create(soldelia.price.service.CarApiService.class);
            }
        });
    }

    /** One entry per class that androidInjector() can inject. */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
        // A new map is built on every call, so every dispatcher made by
        // dispatchingAndroidInjectorOfObject() has its own copy; LinkedHashMap keeps insertion
        // order, though lookups go by key.
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new LinkedHashMap<>();
        // Entries that call AppComponentImpl.this.inject share their wiring with the typed inject
        // methods at the end, so a screen injected directly and one injected through the
        // dispatcher get the same fields.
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
        // The fragment gets the singleton navigator, the MemberManager instance for the
        // application, and a fresh dispatcher for its own children.
        map.put(MyProfileMainFragment.class, factoryOf(new AndroidInjector<MyProfileMainFragment>() {
            @Override
            public void inject(MyProfileMainFragment instance) {
                instance.appNavigator = appNavigatorProvider.get();
                instance.memberManager = MemberManager.getInstance(application);
                instance.androidInjector = dispatchingAndroidInjectorOfObject();
            }
        }));
        // analyticsTracker() and firebaseAnalyticsHelper() return the DoubleCheck singletons, so
        // this fragment shares its trackers with every other screen.
        map.put(soldelia.price.app.CustomProductListFragment.class, factoryOf(new AndroidInjector<soldelia.price.app.CustomProductListFragment>() {
            @Override
            public void inject(soldelia.price.app.CustomProductListFragment instance) {
                instance.analyticsTracker = analyticsTracker();
                instance.injector = dispatchingAndroidInjectorOfObject();
                instance.trackingApi = firebaseAnalyticsHelper();
            }
        }));
        map.put(SacActivity.class, factoryOf(new AndroidInjector<SacActivity>() {
            @Override
            public void inject(SacActivity instance) {
                AppComponentImpl.this.inject(instance);
            }
        }));
        // The shop's screens: their only injected member is the dispatching injector.
        for (Class<?> shopScreen : new Class<?>[] {EcOrderDetailActivity.class, EcCheckoutErrorActivity.class, EcCartActivity.class}) {
            // The loop puts a separate injector under each of the three classes, all doing the
            // same thing; the injector's type is DaggerAppCompatActivity, so it serves any of
            // them.
            map.put(shopScreen, factoryOf(new AndroidInjector<DaggerAppCompatActivity>() {
                @Override
                public void inject(DaggerAppCompatActivity instance) {
                    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
                }
            }));
        }
        map.put(EcCheckoutActivity.class, factoryOf(new AndroidInjector<EcCheckoutActivity>() {
            @Override
            public void inject(EcCheckoutActivity instance) {
                DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
                // NewInstanceFactory builds a view model through its public no-argument
                // constructor, so any view model this screen asks for must have one.
                instance.viewModelFactory = new ViewModelProvider.NewInstanceFactory();
            }
        }));
        map.put(EcomProductListMainFragment.class, factoryOf(new AndroidInjector<EcomProductListMainFragment>() {
            @Override
            public void inject(EcomProductListMainFragment instance) {
                instance.dispatchingAndroidInjector = dispatchingAndroidInjectorOfObject();
                instance.appConfig = getAppConfig();
                // create() is called on every injection, so each fragment gets a new
                // EcomApiService proxy over the shared Retrofit instead of a cached one.
                instance.productService = retrofitProvider.get().create(EcomApiService.class);
            }
        }));
        map.put(soldelia.price.app.merchantdir.home.MerchantDirMainActivity.class, factoryOf(new AndroidInjector<soldelia.price.app.merchantdir.home.MerchantDirMainActivity>() {
            @Override
            public void inject(soldelia.price.app.merchantdir.home.MerchantDirMainActivity instance) {
                DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
                instance.facebookAppEventHelper = analyticsTracker();
                instance.merchantDirPresenter = appNavigatorProvider.get();
                // The fragment manager is read once at injection, so this field holds the
                // activity's support manager for as long as the activity lives.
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
                // As on the checkout screen, this list's view models must have no-argument
                // constructors.
                instance.viewModelFactory = new androidx.lifecycle.ViewModelProvider.NewInstanceFactory();
            }
        }));
        // The comment screen's view model is made for the car its intent carries.
        map.put(soldelia.price.app.car.comment.CarAddCommentActivity.class, factoryOf(new AndroidInjector<soldelia.price.app.car.comment.CarAddCommentActivity>() {
            @Override
            public void inject(final soldelia.price.app.car.comment.CarAddCommentActivity instance) {
                DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
                instance.viewModelFactory = new androidx.lifecycle.ViewModelProvider.Factory() {
                    @Override
                    public <T extends ViewModel> T create(Class<T> modelClass) {
                        // The car is read when a view model is first requested, not at injection;
                        // the cast fails if extra_item_id holds some other Serializable, and a
                        // missing extra yields null.
                        soldelia.price.app.car.dto.Car car = (soldelia.price.app.car.dto.Car) instance.getIntent().getSerializableExtra("extra_item");
                        // The requested modelClass is ignored: whatever type is asked for, a
                        // CommentViewModel comes back, built from the car service, the car and the
                        // member current when the model is created.
                        return (T) new soldelia.price.app.car.comment.CommentViewModel(
                                new soldelia.price.app.car.comment.CommentRepository(carApiServiceProvider.get(), car),
                                soldelia.price.util.MemberManager.getInstance(instance).getCurrentMember());
                    }
                };
            }
        }));
        map.put(soldelia.price.app.car.manage.CarCenterActivity.class, factoryOf(new AndroidInjector<soldelia.price.app.car.manage.CarCenterActivity>() {
            @Override
            public void inject(final soldelia.price.app.car.manage.CarCenterActivity instance) {
                DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
                // memberManager here is the LoginManager instance, unlike other screens that take
                // MemberManager.
                instance.memberManager = soldelia.price.util.LoginManager.getInstance(application);
                instance.navigator = appNavigatorProvider.get();
                instance.viewModelFactory = new androidx.lifecycle.ViewModelProvider.Factory() {
                    @Override
                    public <T extends ViewModel> T create(Class<T> modelClass) {
                        // A new TPhoneService tied to this activity is made each time the factory
                        // creates a view model.
                        return (T) new soldelia.price.app.car.manage.CarCenterViewModel(new soldelia.price.service.TPhoneService(instance));
                    }
                };
            }
        }));
        map.put(soldelia.price.app.car.detail.CarDetailActivity.class, factoryOf(new AndroidInjector<soldelia.price.app.car.detail.CarDetailActivity>() {
            @Override
            public void inject(soldelia.price.app.car.detail.CarDetailActivity instance) {
                DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
                instance.fm = instance.getSupportFragmentManager();
            }
        }));
        map.put(soldelia.price.app.car.agency.list.AgencyListActivity.class, factoryOf(new AndroidInjector<soldelia.price.app.car.agency.list.AgencyListActivity>() {
            @Override
            public void inject(soldelia.price.app.car.agency.list.AgencyListActivity instance) {
                DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
                instance.dataService = appNavigatorProvider.get();
                instance.fragmentManager = instance.getSupportFragmentManager();
            }
        }));
        // The agency page's view model is made for the agency its intent names.
        map.put(soldelia.price.app.car.agency.center.AgencyCenterActivity.class, factoryOf(new AndroidInjector<soldelia.price.app.car.agency.center.AgencyCenterActivity>() {
            @Override
            public void inject(final soldelia.price.app.car.agency.center.AgencyCenterActivity instance) {
                DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
                instance.trackingHelper = appNavigatorProvider.get();
                instance.firebaseAnalyticsHelper = firebaseAnalyticsHelperProvider.get();
                instance.viewModelFactory = new androidx.lifecycle.ViewModelProvider.Factory() {
                    @Override
                    public <T extends ViewModel> T create(Class<T> modelClass) {
                        // The agency id is read when the model is made; without extra_agency_id
                        // the view model receives null.
                        return (T) new soldelia.price.app.car.agency.center.AgencyViewModel(new soldelia.price.service.TPhoneService(instance),
                                instance.getIntent().getStringExtra("extra_agency_id"));
                    }
                };
            }
        }));
        map.put(soldelia.price.app.car.home.CarMainActivity.class, factoryOf(new AndroidInjector<soldelia.price.app.car.home.CarMainActivity>() {
            @Override
            public void inject(final soldelia.price.app.car.home.CarMainActivity instance) {
                DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
                instance.fm = instance.getSupportFragmentManager();
                instance.navigator = appNavigatorProvider.get();
                instance.firebaseAnalyticsHelper = firebaseAnalyticsHelperProvider.get();
                instance.viewModelFactory = new androidx.lifecycle.ViewModelProvider.Factory() {
                    @Override
                    public <T extends ViewModel> T create(Class<T> modelClass) {
                        // The main car view model gets a TPhoneService for this activity and the
                        // LoginManager instance for the application.
                        return (T) new soldelia.price.app.car.home.CarMainViewModel(new soldelia.price.service.TPhoneService(instance),
                                soldelia.price.util.LoginManager.getInstance(application));
                    }
                };
            }
        }));
        // The car search starts from its intent's words, type and section ("extra_to_search" opens it on the filters).
        map.put(soldelia.price.app.car.list.CarListActivity.class, factoryOf(new AndroidInjector<soldelia.price.app.car.list.CarListActivity>() {
            @Override
            public void inject(final soldelia.price.app.car.list.CarListActivity instance) {
                DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
                // All four intent values are copied into fields at injection, and the view model
                // creator below reads those fields, not the intent.
                android.content.Intent intent = instance.getIntent();
                instance.fm = instance.getSupportFragmentManager();
                // Absent extra_to_search means false, so the list opens on results rather than
                // filters.
                instance.toSearch = intent.getBooleanExtra("extra_to_search", false);
                instance.initQuery = soldelia.price.util.AppUtils.defaultString(intent.getStringExtra("extra_query"));
                instance.initPtype = soldelia.price.util.AppUtils.defaultString(intent.getStringExtra("extra_ptype"));
                instance.sectionId = soldelia.price.util.AppUtils.defaultString(intent.getStringExtra("extra_section_id"));
                instance.viewModelFactory = new androidx.lifecycle.ViewModelProvider.Factory() {
                    @Override
                    public <T extends ViewModel> T create(Class<T> modelClass) {
                        // The search repository starts from the query, product type and section
                        // captured above.
                        return (T) new soldelia.price.app.car.list.CarListViewModel(new soldelia.price.app.car.list.CarSearchRepository(
                                new soldelia.price.service.TPhoneService(instance), instance.initQuery, instance.initPtype, instance.sectionId));
                    }
                };
            }
        }));
        // The creation form is made for the listing its intent names (none for a new one).
        map.put(soldelia.price.app.car.creation.CarCreationActivity.class, factoryOf(new AndroidInjector<soldelia.price.app.car.creation.CarCreationActivity>() {
            @Override
            public void inject(final soldelia.price.app.car.creation.CarCreationActivity instance) {
                DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
                instance.navigator = appNavigatorProvider.get();
                // The form navigator wraps this activity's support fragment manager and is later
                // handed to form pages.
                instance.formNavigator = new soldelia.price.app.car.creation.FormNavigator(instance.getSupportFragmentManager());
                instance.viewModelFactory = new androidx.lifecycle.ViewModelProvider.Factory() {
                    @Override
                    public <T extends ViewModel> T create(Class<T> modelClass) {
                        // The activity itself is passed as the view model's second argument, and a
                        // missing extra_item_id arrives as null.
                        return (T) new soldelia.price.app.car.creation.CarCreationViewModel(new soldelia.price.service.TPhoneService(instance),
                                instance, instance.getIntent().getStringExtra("extra_item_id"));
                    }
                };
            }
        }));
        map.put(soldelia.price.app.MerchantProductFragment.class, factoryOf(new AndroidInjector<soldelia.price.app.MerchantProductFragment>() {
            @Override
            public void inject(soldelia.price.app.MerchantProductFragment instance) {
                // chatService is filled with the AppNavigator singleton.
                instance.chatService = appNavigatorProvider.get();
                instance.injector = dispatchingAndroidInjectorOfObject();
            }
        }));
        // The messenger as AppNavigator.startChat/openChat start it: the chat with extra_user about
        // extra_section/extra_item_id; without a user, a trade item's (extra_section "TRA") chats. A chat
        // push opens its room (its chat is from the sender to the member); an IM push with isGoToRoom the
        // room of its room id.
        map.put(soldelia.price.app.messenger.MessengerActivity.class, factoryOf(new AndroidInjector<soldelia.price.app.messenger.MessengerActivity>() {
            @Override
            public void inject(soldelia.price.app.messenger.MessengerActivity instance) {
                DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
                android.content.Intent intent = instance.getIntent();
                // The repository, messenger and store are all DoubleCheck singletons shared with
                // every other messenger screen.
                instance.mRepository = chatRepositoryProvider.get();
                instance.mMessenger = messengerProvider.get();
                instance.mChatStore = chatStoreProvider.get();
                // The navigator swaps the given fragment into loContent and, when asked, records
                // the swap on the back stack so Back returns to the previous fragment.
                instance.mNavigator = (fragment, addToBackStack) -> {
                    androidx.fragment.app.FragmentTransaction transaction = instance.getSupportFragmentManager().beginTransaction()
                            .replace(soldelia.price.app.R.id.loContent, fragment);
                    // addToBackStack(null) records the transaction without a name.
                    if (addToBackStack) {
                        transaction.addToBackStack(null);
                    }
                    transaction.commit();
                };
                // Null when the intent has no extra_user; the trade-chats check below depends on
                // that.
                instance.mChatUser = intent.getParcelableExtra("extra_user");
                instance.mState = (soldelia.price.messenger.core.dto.ChatState) intent.getSerializableExtra("extra_chat_state");
                String section = intent.getStringExtra("extra_section");
                String itemId = intent.getStringExtra("extra_item_id");
                String productName = intent.getStringExtra("extra_product_name");
                // Missing section and item extras become empty strings, so the activity never sees
                // null for these two fields.
                instance.mInitChatProductType = section != null ? section : "";
                instance.mInitChatProductId = itemId != null ? itemId : "";
                instance.mInitDirectOffer = intent.getBooleanExtra("extra_direct_offer", false);
                // The guest name, guest flag and submit flag always start as "", false and false;
                // no intent extra sets them.
                instance.mInitChatGuestName = "";
                instance.mInitIgGuest = false;
                instance.mInitIsSubmitRb = false;
                // Example: no extra_user, extra_section "TRA" and extra_item_id "42" gives true,
                // so the trade product id becomes "42"; with a user set, or any other section,
                // both trade fields stay "".
                boolean tradeItemChats = instance.mChatUser == null && "TRA".equals(section) && itemId != null;
                instance.mInitTradeProductId = tradeItemChats ? itemId : "";
                // The product name is kept only for trade-item chats and falls back to "" when
                // extra_product_name is missing.
                instance.mInitTradeProductName = tradeItemChats && productName != null ? productName : "";
                // Both push extras are optional; room and mInitPushRoomId stay null when their
                // extra is absent.
                soldelia.price.dto.ChatPushPayload chatPush = intent.getParcelableExtra("ARGS_CHAT_PUSH_PAYLOAD");
                soldelia.price.messenger.core.dto.ChatRoom chat = chatPush != null ? chatPush.getChat() : null;
                // Builds a new room from the push's chat, passing its to-user first and its
                // from-user second, with the same product type and id.
                instance.room = chat != null ? new soldelia.price.messenger.core.dto.ChatRoom(chat.getToUser(), chat.getFromUser(),
                        chat.getRelatedProductType(), chat.getRelatedProductId()) : null;
                soldelia.price.dto.TPushIM im = (soldelia.price.dto.TPushIM) intent.getSerializableExtra("ARGS_PUSH_IM");
                // A room id is taken only when the IM push is marked isGoToRoom; otherwise the
                // field is null even when the push is present.
                instance.mInitPushRoomId = im != null && im.isGoToRoom() ? im.getRoomId() : null;
            }
        }));
        map.put(soldelia.price.app.messenger.imageviewer.ImageViewerActivity.class, factoryOf(new AndroidInjector<soldelia.price.app.messenger.imageviewer.ImageViewerActivity>() {
            @Override
            public void inject(soldelia.price.app.messenger.imageviewer.ImageViewerActivity instance) {
                DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
                // Each image viewer gets a new MessengerRepository rather than a shared one.
                instance.repository = new soldelia.price.app.messenger.imageviewer.MessengerRepository();
            }
        }));
        map.put(soldelia.price.joox.JooxPlayerActivity.class, factoryOf(new AndroidInjector<soldelia.price.joox.JooxPlayerActivity>() {
            @Override
            public void inject(soldelia.price.joox.JooxPlayerActivity instance) {
                DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
                instance.facebookAppEventHelper = analyticsTrackerProvider.get();
                // The app config is read at injection, so this screen keeps the config as it was
                // when it opened.
                instance.appConfig = getAppConfig();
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
        map.put(soldelia.price.app.house.list.HouseMainActivity.class, factoryOf(new AndroidInjector<soldelia.price.app.house.list.HouseMainActivity>() {
            @Override
            public void inject(soldelia.price.app.house.list.HouseMainActivity instance) {
                DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
                instance.fragmentManager = instance.getSupportFragmentManager();
                // Each house screen gets a new Navigator instead of the shared AppNavigator.
                instance.navigator = new soldelia.price.util.Navigator();
                // The creator runs only when the activity first asks for HouseMainViewModel,
                // building a HouseRepository over the property service tagged with this activity.
                instance.viewModelFactory = houseViewModelFactory(soldelia.price.app.house.list.HouseMainViewModel.class, () -> new soldelia.price.app.house.list.HouseMainViewModel(
                        new soldelia.price.app.HouseRepository(propertyService(instance)), soldelia.price.util.MemberManager.getInstance(application)));
            }
        }));
        // A house list shows its tab's houses (the tab id in its arguments); in the property centre, the member's own.
        map.put(soldelia.price.dto.HouseListFragment.class, factoryOf(new AndroidInjector<soldelia.price.dto.HouseListFragment>() {
            @Override
            public void inject(soldelia.price.dto.HouseListFragment instance) {
                // A fragment created without arguments gets a null index id, which is only used by
                // the last branch below.
                String indexId = instance.getArguments() != null ? instance.getArguments().getString("extra_index_id") : null;
                // The host decides the model: in HouseCenterActivity the member's own list, in
                // HouseListActivity the search's shared filter repository, elsewhere a new filter
                // repository for indexId; all three register under HouseListViewModel.class, so
                // only the implementation differs.
                instance.viewModelFactory = instance.requireActivity() instanceof soldelia.price.app.house.manage.HouseCenterActivity
                        ? houseViewModelFactory(soldelia.price.app.house.list.HouseListViewModel.class, () -> new soldelia.price.app.house.manage.HouseMyListViewModel(
                                new soldelia.price.app.HouseRepository(propertyService(instance))))
                        : instance.requireActivity() instanceof soldelia.price.app.house.list.HouseListActivity
                        ? houseViewModelFactory(soldelia.price.app.house.list.HouseListViewModel.class, () -> new soldelia.price.app.house.list.HouseListViewModelImpl(houseSearch(instance)))
                        : houseViewModelFactory(soldelia.price.app.house.list.HouseListViewModel.class, () -> new soldelia.price.app.house.list.HouseListViewModelImpl(
                        new soldelia.price.app.house.list.HouseFilterRepository(propertyService(instance), indexId)));
            }
        }));
        // The property search: one filter repository (kept by its activity's view model) shared by its fragments.
        map.put(soldelia.price.app.house.list.HouseListActivity.class, factoryOf(new AndroidInjector<soldelia.price.app.house.list.HouseListActivity>() {
            @Override
            public void inject(soldelia.price.app.house.list.HouseListActivity instance) {
                DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
                instance.fm = instance.getSupportFragmentManager();
                instance.initQuery = nvl(instance.getIntent().getStringExtra("extra_query"));
                instance.initAoc = nvl(instance.getIntent().getStringExtra("extra_aoc"));
                instance.initRos = nvl(instance.getIntent().getStringExtra("extra_ros"));
                instance.navigator = new soldelia.price.util.Navigator();
                // The repository is made only when HouseListActivityViewModel is first requested,
                // and it starts with no index id and the intent's sort order.
                instance.viewModelFactory = houseViewModelFactory(soldelia.price.app.house.list.HouseListActivityViewModel.class, () -> {
                    soldelia.price.app.house.list.HouseFilterRepository repository = new soldelia.price.app.house.list.HouseFilterRepository(propertyService(instance), null);
                    // initRos has already passed through nvl, so the sort type is "" when the
                    // intent has none.
                    repository.sortType = instance.initRos;
                    return new soldelia.price.app.house.list.HouseListActivityViewModel(repository);
                });
            }
        }));
        map.put(soldelia.price.app.house.list.HouseSearchFilterFragment.class, factoryOf(new AndroidInjector<soldelia.price.app.house.list.HouseSearchFilterFragment>() {
            @Override
            public void inject(soldelia.price.app.house.list.HouseSearchFilterFragment instance) {
                // This fragment needs two view model types, so it builds a map with both creators
                // instead of using houseViewModelFactory.
                Map<Class<? extends ViewModel>, Provider<ViewModel>> creators = new java.util.HashMap<>();
                creators.put(soldelia.price.app.house.list.HouseFilterViewModel.class, () -> {
                    soldelia.price.app.house.list.HouseFilterViewModel model = new soldelia.price.app.house.list.HouseFilterViewModel(houseSearch(instance));
                    // The filter model takes its initial area from the host activity's initAoc;
                    // the cast means this fragment must be hosted by HouseListActivity.
                    model.initAoc = ((soldelia.price.app.house.list.HouseListActivity) instance.requireActivity()).initAoc;
                    return model;
                });
                creators.put(soldelia.price.app.house.list.HouseSearchViewModel.class, () -> new soldelia.price.app.house.list.HouseSearchViewModel(houseSearch(instance)));
                instance.viewModelFactory = new ViewModelFactory(creators);
            }
        }));
        map.put(soldelia.price.app.house.list.HouseSearchSuggestionFragment.class, factoryOf(new AndroidInjector<soldelia.price.app.house.list.HouseSearchSuggestionFragment>() {
            @Override
            public void inject(soldelia.price.app.house.list.HouseSearchSuggestionFragment instance) {
                // The suggestion and sorting fragments build their models over the same filter
                // repository that the search activity keeps, so the query and sort edited here are
                // the ones the list reads.
                instance.viewModelFactory = houseViewModelFactory(soldelia.price.app.house.list.HouseAutoCompleteViewModel.class, () -> new soldelia.price.app.house.list.HouseAutoCompleteViewModel(houseSearch(instance)));
            }
        }));
        map.put(soldelia.price.app.house.list.HouseSortingFragment.class, factoryOf(new AndroidInjector<soldelia.price.app.house.list.HouseSortingFragment>() {
            @Override
            public void inject(soldelia.price.app.house.list.HouseSortingFragment instance) {
                instance.viewModelFactory = houseViewModelFactory(soldelia.price.app.house.list.HouseSortViewModel.class, () -> new soldelia.price.app.house.list.HouseSortViewModel(houseSearch(instance)));
            }
        }));
        // A listing's creation form: one form repository (kept by the activity's view model) for its pages and its preview.
        map.put(soldelia.price.app.house.creation.HouseCreationActivity.class, factoryOf(new AndroidInjector<soldelia.price.app.house.creation.HouseCreationActivity>() {
            @Override
            public void inject(soldelia.price.app.house.creation.HouseCreationActivity instance) {
                DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
                instance.navigator = new soldelia.price.util.Navigator();
                instance.formNavigator = new soldelia.price.app.car.creation.FormNavigator(instance.getSupportFragmentManager());
                // The form type is read at injection and nvl turns a missing extra into "", and
                // the same value goes to both the repository and the view model.
                String formType = nvl(instance.getIntent().getStringExtra("extra_form_id"));
                instance.viewModelFactory = houseViewModelFactory(soldelia.price.app.house.creation.HouseCreationViewModel.class, () -> {
                    // The item id is read when the view model is created; without it the
                    // repository is given null.
                    soldelia.price.app.HouseRepository repository = new soldelia.price.app.HouseRepository(propertyService(instance), instance.getIntent().getStringExtra("extra_item_id"));
                    repository.formType = formType;
                    return new soldelia.price.app.house.creation.HouseCreationViewModel(formType, repository);
                });
            }
        }));
        map.put(soldelia.price.dto.FormPageFragment.class, factoryOf(new AndroidInjector<soldelia.price.dto.FormPageFragment>() {
            @Override
            public void inject(soldelia.price.dto.FormPageFragment instance) {
                // This entry handles form pages for two hosts, so it must first tell the car form
                // apart.
                if (instance.requireActivity() instanceof soldelia.price.app.car.creation.CarCreationActivity) {
                    return; // the car form's pages read their host's view model
                }
                // requireArguments throws if the page has no arguments, and Bundle.getInt gives 0
                // when extra_page_no is missing.
                int pageNo = instance.requireArguments().getInt("extra_page_no");
                soldelia.price.app.house.creation.HouseCreationActivity activity = (soldelia.price.app.house.creation.HouseCreationActivity) instance.requireActivity();
                // Every page wraps the single repository of the activity's HouseCreationViewModel,
                // so all pages edit one form, and each shares the activity's formNavigator.
                instance.viewModelFactory = houseViewModelFactory(soldelia.price.app.house.creation.FormPageViewModel.class, () -> new soldelia.price.app.house.creation.FormPageViewModel(
                        houseCreation(instance).repository, activity.formNavigator, pageNo));
            }
        }));
        map.put(soldelia.price.app.house.detail.HouseDetailActivity.class, factoryOf(new AndroidInjector<soldelia.price.app.house.detail.HouseDetailActivity>() {
            @Override
            public void inject(soldelia.price.app.house.detail.HouseDetailActivity instance) {
                DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
                instance.fragmentManager = instance.getSupportFragmentManager();
            }
        }));
        // A house's detail page: the house of its activity's "extra_item_id".
        map.put(soldelia.price.dto.FormFragment.class, factoryOf(new AndroidInjector<soldelia.price.dto.FormFragment>() {
            @Override
            public void inject(soldelia.price.dto.FormFragment instance) {
                // Read even in the creation branch, where it goes unused; with no extra the detail
                // repository receives null.
                String houseId = instance.requireActivity().getIntent().getStringExtra("extra_item_id");
                // In the creation activity the page previews the form being edited through the
                // shared creation repository; in any other host it loads the house of houseId;
                // both register under HouseDetailViewModel.class.
                instance.viewModelFactory = instance.requireActivity() instanceof soldelia.price.app.house.creation.HouseCreationActivity
                        ? houseViewModelFactory(soldelia.price.app.house.detail.HouseDetailViewModel.class, () -> new soldelia.price.app.house.creation.HousePreviewViewModel(
                                houseCreation(instance).repository, soldelia.price.util.MemberManager.getInstance(application)))
                        : houseViewModelFactory(soldelia.price.app.house.detail.HouseDetailViewModel.class, () -> new soldelia.price.app.house.detail.HouseDetailViewModelImpl(
                        new soldelia.price.app.HouseRepository(propertyService(instance), houseId), soldelia.price.util.MemberManager.getInstance(application)));
            }
        }));
        map.put(soldelia.price.app.house.manage.HouseCenterActivity.class, factoryOf(new AndroidInjector<soldelia.price.app.house.manage.HouseCenterActivity>() {
            @Override
            public void inject(soldelia.price.app.house.manage.HouseCenterActivity instance) {
                DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
                instance.memberManager = soldelia.price.util.MemberManager.getInstance(application);
                instance.navigator = new soldelia.price.util.Navigator();
                instance.viewModelFactory = houseViewModelFactory(soldelia.price.app.house.manage.HouseCenterViewModel.class, () -> new soldelia.price.app.house.manage.HouseCenterViewModel(
                        new soldelia.price.app.house.manage.HouseCenterRepository(propertyService(instance))));
            }
        }));
        map.put(soldelia.price.app.house.manage.HouseFavoriteListFragment.class, factoryOf(new AndroidInjector<soldelia.price.app.house.manage.HouseFavoriteListFragment>() {
            @Override
            public void inject(soldelia.price.app.house.manage.HouseFavoriteListFragment instance) {
                // The favourites model takes the property service directly, with no repository
                // around it.
                instance.viewModelFactory = houseViewModelFactory(soldelia.price.app.house.list.HouseListViewModel.class, () -> new soldelia.price.app.house.manage.HouseFavoriteListFragment.FavoritesViewModel(propertyService(instance)));
            }
        }));
        map.put(NewsDetailActivity.class, factoryOf(new AndroidInjector<NewsDetailActivity>() {
            @Override
            public void inject(NewsDetailActivity instance) {
                AppComponentImpl.this.inject(instance);
            }
        }));
        map.put(InAppBrowserActivity.class, factoryOf(new AndroidInjector<InAppBrowserActivity>() {
            @Override
            public void inject(InAppBrowserActivity instance) {
                AppComponentImpl.this.inject(instance);
            }
        }));
        map.put(TradeProductHomeFragment.class, factoryOf(new AndroidInjector<TradeProductHomeFragment>() {
            @Override
            public void inject(TradeProductHomeFragment instance) {
                AppComponentImpl.this.inject(instance);
            }
        }));
        map.put(TradeProductListFragment.class, factoryOf(new AndroidInjector<TradeProductListFragment>() {
            @Override
            public void inject(TradeProductListFragment instance) {
                AppComponentImpl.this.inject(instance);
            }
        }));
        map.put(TradeProductDetailsFragment.class, factoryOf(new AndroidInjector<TradeProductDetailsFragment>() {
            @Override
            public void inject(TradeProductDetailsFragment instance) {
                AppComponentImpl.this.inject(instance);
            }
        }));
        // The map lists every class the dispatcher can inject; a screen that needs injection
        // through androidInjector() must have an entry here.
        return map;
    }

    /** The house screens' view model factory: {@code type} made by {@code creator}. */
    private static ViewModelFactory houseViewModelFactory(Class<? extends ViewModel> type, Provider<ViewModel> creator) {
        // The factory holds a single creator: a view model is produced only for the given type,
        // and the creator runs when that type is requested.
        return new ViewModelFactory(Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(type, creator));
    }

    /** The property search's filter repository, kept by the search screen's view model. */
    private static soldelia.price.app.house.list.HouseFilterRepository houseSearch(androidx.fragment.app.Fragment fragment) {
        // Requires a fragment hosted by HouseListActivity, or the cast throws, and relies on the
        // activity's viewModelFactory having been set by its injector.
        soldelia.price.app.house.list.HouseListActivity activity = (soldelia.price.app.house.list.HouseListActivity) fragment.requireActivity();
        // A ViewModelProvider over the activity returns the model kept in that activity's store,
        // so the first call creates it and every later call from any fragment returns the same one
        // and thus the same repository.
        return new androidx.lifecycle.ViewModelProvider(activity, activity.viewModelFactory).get(soldelia.price.app.house.list.HouseListActivityViewModel.class).repository;
    }

    /** The creation form's view model, kept by its activity. */
    private static soldelia.price.app.house.creation.HouseCreationViewModel houseCreation(androidx.fragment.app.Fragment fragment) {
        soldelia.price.app.house.creation.HouseCreationActivity activity = (soldelia.price.app.house.creation.HouseCreationActivity) fragment.requireActivity();
        // Same sharing as houseSearch: form pages and the preview receive the one
        // HouseCreationViewModel that lives as long as the creation activity.
        return new androidx.lifecycle.ViewModelProvider(activity, activity.viewModelFactory).get(soldelia.price.app.house.creation.HouseCreationViewModel.class);
    }

    /**
     * Turns null into "" and returns any other value unchanged, including "".
     */
    private static String nvl(String value) {
        return value != null ? value : "";
    }

    /**
     * Asks TPhoneService for its PROPERTY service with the given object as tag; the house
     * injectors pass the activity or fragment being injected.
     */
    private static soldelia.price.service.TPhoneService propertyService(Object tag) {
        return soldelia.price.service.TPhoneService.getService(tag, soldelia.price.service.TPhoneService.UrlType.PROPERTY);
    }

    /**
     * Adapts a plain AndroidInjector to the map's value type: the factory ignores the instance
     * passed to create and always returns the same injector, which then gets the instance through
     * inject.
     */
    private static <T> Provider<AndroidInjector.Factory<?>> factoryOf(final AndroidInjector<T> injector) {
        final AndroidInjector.Factory<T> factory = new AndroidInjector.Factory<T>() {
            @Override
            public AndroidInjector<T> create(T instance) {
                return injector;
            }
        };
        // The provider is not memoized but needs nothing more, since it always returns the one
        // factory created above.
        return new Provider<AndroidInjector.Factory<?>>() {
            @Override
            public AndroidInjector.Factory<?> get() {
                return factory;
            }
        };
    }

    /** The FX settings screen's view model factory (FxSettingsModule's bindings). */
    private ViewModelFactory viewModelFactory() {
        // A new factory with a single creator is built on every call; the FX fragment's provider
        // calls this method for each get.
        Map<Class<? extends ViewModel>, Provider<ViewModel>> creators = new LinkedHashMap<>();
        // The raw cast lets the generated FxSettingsViewModel factory serve as a
        // Provider<ViewModel>; it builds the view model from the shared FxStore.
        creators.put(FxSettingsViewModel.class, (Provider) FxSettingsViewModel_Factory.create(fxStoreProvider));
        return new ViewModelFactory(creators);
    }

    /**
     * Each get builds a new dispatcher, matching what the directly injected screens receive.
     */
    private Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider() {
        return new Provider<DispatchingAndroidInjector<Object>>() {
            @Override
            public DispatchingAndroidInjector<Object> get() {
                return dispatchingAndroidInjectorOfObject();
            }
        };
    }

    /**
     * Every call makes a new dispatcher over a freshly built class map; the string-keyed map is
     * empty, so lookups go only by the instance's class.
     */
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
    public void inject(LoReContainer instance) {
        instance.authHelper = authBusProvider.get();
    }

    @Override
    public void inject(DeeplinkActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.mEcApiService = ecApiServiceProvider.get();
        instance.mNavigator = appNavigatorProvider.get();
    }

    @Override
    public void inject(ProductDetailFragment2 instance) {
        instance.charityConfig = charityConfigManagerProvider.get();
        instance.cacheManager = cacheManagerProvider.get();
        instance.recentlyViewed = browsingHistoryStoreProvider.get();
        instance.navigator = appNavigatorProvider.get();
        instance.fxStore = fxStoreProvider.get();
        instance.legacyService = legacyServiceProvider.get();
        instance.trackingHelper = firebaseAnalyticsHelper();
        instance.analytics = analyticsTracker();
    }

    @Override
    public void inject(final SacActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.fm = instance.getSupportFragmentManager();
        instance.viewModelFactory = new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // The requested modelClass is ignored; any request yields a SacViewModel for the
                // application and the current search type.
                return (T) new SacViewModel(application, instance.getSearchType());
            }
        };
    }

    @Override
    public void inject(EcomOrderFragment instance) {
        instance.orderTracker = new OrderTracker(application);
        instance.analyticsRouter = analyticsTracker();
    }

    @Override
    public void inject(FxSettingsActivity instance) {
        FxSettingsActivity_MembersInjector.create(dispatchingAndroidInjectorProvider(), analyticsTrackerProvider,
                (Provider) remoteConfigManagerProvider).injectMembers(instance);
    }

    @Override
    public void inject(FxSettingsFragment instance) {
        // The view model factory provider calls viewModelFactory() for each get, so the fragment
        // receives a new factory that still draws on the shared FxStore.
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

    /**
     * The news article screen: its fragment manager, and a view model factory for the article its
     * intent names (NewsDetailActivity.EXTRA_NEWS_ID).
     */
    @Override
    public void inject(final NewsDetailActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.facebookAppEventHelper = analyticsTrackerProvider.get();
        instance.fragmentManager = instance.getSupportFragmentManager();
        Map<Class<? extends ViewModel>, Provider<ViewModel>> creators = new LinkedHashMap<>();
        creators.put(NewsDetailViewModel.class, new Provider<ViewModel>() {
            @Override
            public ViewModel get() {
                // The news id is read when the view model is made; without the extra the view
                // model receives null.
                return new NewsDetailViewModel(instance.getIntent().getStringExtra(NewsDetailActivity.EXTRA_NEWS_ID));
            }
        });
        instance.viewModelFactory = new ViewModelFactory(creators);
    }

    @Override
    public void inject(InAppBrowserActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.facebookAppEventHelper = analyticsTrackerProvider.get();
        instance.mNavigator = appNavigatorProvider.get();
        // The deep linker wraps the same AppNavigator singleton that fills mNavigator.
        instance.mDeepLinker = new DeepLinker(appNavigatorProvider.get());
        instance.mMemberManager = LoginManager.getInstance(application);
    }

    @Override
    public void inject(TradeProductHomeFragment instance) {
        instance.headerPresenter = MemberManager.getInstance(application);
        instance.headerListener = appNavigatorProvider.get();
        // Each home fragment gets a new TradeRepository, so repository state is not shared between
        // fragment instances.
        instance.tradeRepository = new TradeRepository();
        instance.injector = dispatchingAndroidInjectorOfObject();
    }

    @Override
    public void inject(TradeProductListFragment instance) {
        instance.childInjector = dispatchingAndroidInjectorOfObject();
        instance.trackingHelper = firebaseAnalyticsHelper();
        instance.headerHelper = MemberManager.getInstance(application);
        instance.headerDataSource = appNavigatorProvider.get();
    }

    @Override
    public void inject(TradeProductDetailsFragment instance) {
        instance.trackingService = firebaseAnalyticsHelper();
        // imageLoader and chatHelper both receive the single AppNavigator.
        instance.imageLoader = appNavigatorProvider.get();
        instance.androidInjector = dispatchingAndroidInjectorOfObject();
        instance.chatHelper = appNavigatorProvider.get();
    }
}
