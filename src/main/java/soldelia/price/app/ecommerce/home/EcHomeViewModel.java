/*
 * Holds the e-commerce home screen state and decides when to load it. Callers report visibility
 * and view creation through two subjects, and a first pipeline calls loadHome each time both are
 * true after a 100 ms debounce. loadHome fetches from the repository off the main thread, drives
 * the loading and homeWrapper LiveData, then emits on refreshSignal whether it succeeded or
 * failed. A second pipeline needs that refresh emission plus both flags true before it pushes true
 * into visible, so visible fires only after a load has ended.
 */
package soldelia.price.app.ecommerce.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import java.util.concurrent.TimeUnit;
import javax.inject.Inject;
import soldelia.price.dto.TListEcHomeWrapper;
import org.jetbrains.annotations.NotNull;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import soldelia.price.app.PublishSubject2;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Predicate;

public final class EcHomeViewModel extends ViewModel {
    public static final Companion Companion = new Companion();
    @NotNull private static final String TAG = "EcHomeViewModel";

    @NotNull private final EcHomeRepository repository;
    private final BehaviorSubject<Boolean> visibleToUserSubject;
    private final BehaviorSubject<Boolean> viewCreatedSubject;
    public final BehaviorSubject<Boolean> refreshSignal;
    @NotNull public final MutableLiveData<TListEcHomeWrapper> homeWrapper;
    @NotNull public final MutableLiveData<Boolean> loading;
    @NotNull public final PublishSubject2<Boolean> visible;

    @Inject
    public EcHomeViewModel(@NotNull EcHomeRepository repository) {
        super();
        this.repository = repository;
        this.visibleToUserSubject = BehaviorSubject.create();
        this.viewCreatedSubject = BehaviorSubject.create();
        this.refreshSignal = BehaviorSubject.create();
        this.homeWrapper = new MutableLiveData<>();
        this.loading = new MutableLiveData<>();
        this.visible = new PublishSubject2<>();

        // loads the home data once the page is both visible and created
        Observable<Boolean> readyStream = Observable.combineLatest(visibleToUserSubject, viewCreatedSubject, ReadyCombiner.INSTANCE)
                .debounce(100L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(ReadyFilter.INSTANCE);
        // Each true value that survives the debounce calls loadHome on the main thread, so showing
        // the page again reloads it. combineLatest emits nothing until both subjects have had a
        // value. A burst such as visible true then false within 50 ms ends as false and is
        // dropped, so no load starts.
        RxJavaPlugins.onAssembly(new WrappedStream<Boolean>(readyStream)).subscribe(new Consumer() {

                    @Override
                    public void accept(Object visibleNow) {
                        Companion companion = EcHomeViewModel.Companion;
                        getTAG();
                        triggerLoad(EcHomeViewModel.this);
                    }
                }, LoadGateErrorIgnorer.INSTANCE);

        ObservableSource<Boolean> visibleToUser2 = visibleToUserSubject;
        ObservableSource<Boolean> viewCreated2 = viewCreatedSubject;
        ObservableSource<Boolean> refresh = refreshSignal;
        Function3 combiner = RefreshedCombiner.INSTANCE;
        ObjectHelper.requireNonNull(visibleToUser2, "source1 is null");
        ObjectHelper.requireNonNull(viewCreated2, "source2 is null");
        ObjectHelper.requireNonNull(refresh, "source3 is null");
        // refreshSignal has no initial value, so this combination stays silent until the first
        // loadHome finishes. After that, its refresh input is true and only the two flags decide.
        Observable.combineLatest(
                Functions.toFunction(combiner),
                Observable.bufferSize(), new ObservableSource[]{visibleToUser2, viewCreated2, refresh}).debounce(100L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).filter(RefreshedFilter.INSTANCE).subscribe(new Consumer() {

                    @Override
                    public void accept(Object value) {
                        Boolean visibleNow = (Boolean) value;
                        Companion companion = EcHomeViewModel.Companion;
                        getTAG();
                        // Only true reaches here, because RefreshedFilter drops false.
                        EcHomeViewModel.this.visible.setValue(visibleNow);
                    }
                }, VisibilityErrorIgnorer.INSTANCE);
    }

    /**
     * Feeds both pipelines. A false value only makes the combined results false, which the filters
     * drop.
     */
    public final void setVisibleToUser(boolean visible) {
        this.visibleToUserSubject.onNext(visible);
    }

    public final void setViewCreated(boolean created) {
        this.viewCreatedSubject.onNext(created);
    }

    /**
     * Must be called on the main thread. The loading flag is set with setValue at subscription,
     * which runs on the caller's thread, and the first pipeline calls this from the main thread.
     */
    public final void loadHome() {
        this.repository.getEcHome()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer() {

                    @Override
                    public void accept(Object value) {
                        EcHomeViewModel.this.loading.setValue(true);
                    }

                }).subscribe(new Consumer() {

                    @Override
                    public void accept(Object value) {
                        TListEcHomeWrapper wrapper = (TListEcHomeWrapper) value;
                        // Refresh is emitted before the data is posted. The second pipeline's 100
                        // ms debounce means visible is set only after homeWrapper already holds
                        // the new wrapper.
                        refreshSignal.onNext(true);
                        loading.setValue(false);
                        homeWrapper.setValue(wrapper);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object it) {
                        EcHomeViewModel.this.loading.setValue(false);
                        // A failed load still releases the second pipeline, so visible can fire
                        // while homeWrapper is unchanged.
                        refreshSignal.onNext(true);
                    }
                });
    }

    @NotNull
    public static final String getTAG() {
        return TAG;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Static entry that the first pipeline's consumer uses to call loadHome.
     */
    public static final  void triggerLoad(EcHomeViewModel vm){vm.loadHome();}
    public static final BehaviorSubject getRefreshSignal(EcHomeViewModel vm){return vm.refreshSignal;}

    static final class ReadyCombiner<T1, T2, R> implements BiFunction<Boolean, Boolean, Boolean> {
        public static final ReadyCombiner INSTANCE = new ReadyCombiner();

        @Override public Boolean apply(Boolean visibleToUser, Boolean viewCreated) {
            // Unboxes both flags. These subjects only receive primitive booleans through the
            // setters, so neither value is null.
            return visibleToUser && viewCreated;
        }
    }

    static final class ReadyFilter<T> implements Predicate<Boolean> {
        public static final ReadyFilter INSTANCE = new ReadyFilter();

        @Override public boolean test(Boolean it) {
            return it;
        }
    }

    /**
     * Swallows any error. Because an error ends the Rx stream, no further loads would be triggered
     * after one.
     */
    static final class LoadGateErrorIgnorer<T> implements Consumer<Throwable> {
        public static final LoadGateErrorIgnorer INSTANCE = new LoadGateErrorIgnorer();

        @Override public void accept(Throwable it) {}
    }

    static final class RefreshedCombiner<T1, T2, T3, R> implements Function3<Boolean, Boolean, Boolean, Boolean> {
        public static final RefreshedCombiner INSTANCE = new RefreshedCombiner();

        @Override public Boolean apply(Boolean t1, Boolean t2, Boolean t3) {
            // The third input comes from refreshSignal, which loadHome only ever feeds with true.
            return t1 && t2 && t3;
        }
    }

    static final class RefreshedFilter<T> implements Predicate<Boolean> {
        public static final RefreshedFilter INSTANCE = new RefreshedFilter();

        @Override public boolean test(Boolean it) {
            return it;
        }
    }

    static final class VisibilityErrorIgnorer<T> implements Consumer<Throwable> {
        public static final VisibilityErrorIgnorer INSTANCE = new VisibilityErrorIgnorer();

        @Override public void accept(Throwable it) {}
    }
}
