/*
 * Holds the product filter being edited on a filter screen and keeps a count of matching products.
 * The constructor loads a filter, from cache first and remotely if the cache has none, then copies
 * the repository's filter source into dirtyFilter and shows it through filterLiveData.
 * publishFilter pushes the edited filter to observers and calls fetchProductTotal. That method
 * reads brand selections, group selections and date ranges from dirtyFilter on the io scheduler
 * and sends them in one total request. The count comes back on the main thread through loading and
 * resultCount, and a generation counter lets only the newest request update them.
 */
package soldelia.price.app.referral.list;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import com.android.volley.toolbox.RequestFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import soldelia.price.dto.TListProductFilter;
import soldelia.price.dto.TListProductTotalWrapper;
import soldelia.price.dto.TProductBrand;
import soldelia.price.dto.TProductFilterGroup;
import soldelia.price.service.TPhoneService;

import org.jetbrains.annotations.NotNull;

import soldelia.price.util.CrashLogger;
import unnamed.Gson;
import unnamed.MainThreadScheduler;
import unnamed.Maybe;
import unnamed.Observable;
import soldelia.price.app.referral.list.ProductFilterRepository;
import soldelia.price.app.PublishSubject2;
import unnamed.Schedulers;
import unnamed.Single;

public final class ProductFilterViewModel extends ViewModel {
    public int selectedIndex = -1;
    @NotNull
    public final ProductFilterRepository repository;
    @NotNull
    public final MutableLiveData<TListProductFilter> filterLiveData = new MutableLiveData<>();
    @NotNull
    public final MutableLiveData<TProductFilterGroup> filterGroupLiveData =
            new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<TListProductFilter> pendingFilterLiveData =
            new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<Boolean> nspEnabledLiveData = new MutableLiveData<>();

    @NotNull
    public final PublishSubject2<Boolean> loading = new PublishSubject2<>();
    @NotNull
    public final PublishSubject2<Integer> resultCount = new PublishSubject2<>();
    // This is the temporary global filter to be manipulated throughout the time
    public TListProductFilter dirtyFilter = new TListProductFilter();
    /**
     * Starts as the same instance as dirtyFilter; copyFilter later assigns a new dirtyFilter and
     * leaves this field pointing at the first one.
     */
    public TListProductFilter currentFilter = dirtyFilter;

    public TProductFilterGroup dateFilterGroup;
    public TProductFilterGroup brandFilterGroup;

    private HashMap<String, TProductBrand> brandsByName = new HashMap<>();

    /**
     * Raised by each fetchProductTotal call; a result whose captured generation no longer matches
     * is dropped, so a slow earlier request can't overwrite a newer count.
     */
    private int requestGeneration;

    @Inject public ProductFilterViewModel(@NotNull ProductFilterRepository repository,
                                          @Named("is_nsp") boolean isNsp) {
        super();
        this.repository = repository;
        // concat subscribes to the remote source only if the cached one completes empty, and
        // firstOrError fails if both are empty. The emitted filter is not used here, because
        // copyFilter reads repository.filterSource.
        Maybe.concat(
                Maybe.defer(new ProductFilterRepository.CachedFilter(repository)),
                Maybe.defer(new ProductFilterRepository.RemoteFilter(repository)))
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(filter -> copyFilter(this), LogErrorConsumer.instance);
        nspEnabledLiveData.setValue(isNsp);
    }

    // Copies the repository's filter through JSON so that edits don't touch the original
    public static final void copyFilter(ProductFilterViewModel model) {
        Gson gson = new Gson();
        model.dirtyFilter = gson.fromJson(gson.toJson(model.repository.filterSource), TListProductFilter.class);
        // setValue is allowed only on the main thread, which is why the constructor observes on
        // the main scheduler before calling this.
        model.filterLiveData.setValue(model.dirtyFilter);
    }

    public final void publishFilter() {
        filterLiveData.setValue(dirtyFilter);
        fetchProductTotal();
    }

    public final void fetchProductTotal() {
        // Brand names are the selection keys without empties and without the first brand's display
        // name: keys {"", "A", "B"} with a first brand shown as "A" give ["B"]. Any error in the
        // chain gives an empty list.
        Single<List<String>> brandNameSource =
                Observable.fromIterable(dirtyFilter.getBrandSelections().keySet())
                        .subscribeOn(Schedulers.io())
                        .filter(NonEmptyKeyFilter.instance)
                        .filter(brandName -> !TextUtils.equals(brandName,
                                getInternalDirtyListProductFilter(this).getBrands().get(0)
                                        .getDisplayName()))
                        .toList()
                        .onErrorResumeNext(EmptyArrayOnError.instance);

        // A null group list gives an empty id list directly; groups with selections {"3","7"} and
        // {} give ["3","7"].
        Single<List<String>> selectionsIdSource = dirtyFilter.getFilterGroups() != null ?
                Observable.fromIterable(dirtyFilter.getFilterGroups())
                        .subscribeOn(Schedulers.io())
                        .filter(FilterGroupNonEmpty.instance)
                        .flatMap(SelectionKeysFlatten.instance)
                        .filter(NonEmptyStringFilter.instance)
                        .toList()
                        .onErrorResumeNext(EmptyListOnError.instance)
                : Single.just(new ArrayList<>());

        // Each picker becomes paramKey to seconds; when two pickers share a key, toMap keeps the
        // later value.
        Single<Map<String, String>> datePickerSource = dirtyFilter.getDatePickerRanges() != null ?
                Observable.fromIterable(dirtyFilter.getDatePickerRanges())
                        .subscribeOn(Schedulers.io())
                        .flatMap(ListFlatten.instance)
                        .toMap(DatePickerParamKey.instance, DatePickerTimestamp.instance)
                        .onErrorResumeNext(EmptyMapOnError.instance)
                : Single.just(new HashMap<>());

        // Captured before subscribing, so the callbacks below compare against this call's value.
        final int generation = ++requestGeneration;
        // zip runs the 500 ms timer and the request in parallel, so the count arrives no sooner
        // than half a second after subscription, even when the request answers faster.
        Single.zip(
                Single.timer(500L, TimeUnit.MILLISECONDS),

                Single.zip(
                        brandNameSource,
                        selectionsIdSource,
                        datePickerSource,
                        TripleCombiner.instance)
                        .observeOn(Schedulers.io())
                        .flatMap(it -> {
                            // The future serves as both the success and the error listener;
                            // Single.fromFuture blocks an io thread until the response arrives,
                            // then TotalToInt turns it into a count.
                            RequestFuture<TListProductTotalWrapper> future = RequestFuture.newFuture();
                            TPhoneService.forRepository(repository).listProductTotal(future, future,
                                    repository.categoryId, it.getFirst(), it.getSecond(), it.getThird());
                            Single<Integer> productTotal = Single.fromFuture(future)
                                    .map(ProductFilterRepository.TotalToInt.instance);
                            return productTotal;
                        })
                        .onErrorReturn(ZeroOnError.instance),
                ZipLongInt.instance)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
                .doOnSubscribe(__ -> loading.setValue(true))
                .subscribe(total -> {
                    // A newer call has started, so leave loading and the count to it.
                    if (generation != requestGeneration) {
                        return;
                    }
                    loading.setValue(false);
                    resultCount.setValue(total);
                }, err -> {
                    CrashLogger.logError(err);
                    if (generation != requestGeneration) {
                        return;
                    }
                    resultCount.setValue(0);
                    loading.setValue(false);
                });
    }

    /**
     * Returns the filter that is being edited in the given model.
     */
    @NotNull
    public static final TListProductFilter getInternalDirtyListProductFilter(ProductFilterViewModel model) {
        return model.dirtyFilter;
    }
}
