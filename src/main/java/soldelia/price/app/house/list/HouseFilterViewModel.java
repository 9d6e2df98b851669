/*
 * Keeps an editable Gson copy of the property filter for a filter screen. Each time the loaded
 * filter, a committed group edit or the apartment/commercial choice changes, it rebuilds the
 * copy's combined group list and republishes it. The constructor loads the filter from the
 * repository's local source, falls back to the remote one, then follows repository filter updates
 * and refresh requests. Group edits are staged in internalCurrentDirtyGroup and written into the
 * filter only by commitChanges. commitChanges and changeAoc need a loaded filter, and both end
 * with fetchCount, which reports the result count no sooner than one second later.
 */
package soldelia.price.app.house.list;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;

import soldelia.price.app.house.dto.ListPropertyFilter;
import soldelia.price.dto.TProductFilter;
import soldelia.price.dto.TProductFilterGroup;

import org.jetbrains.annotations.NotNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import kotlin.collections.CollectionsKt;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import soldelia.price.util.CrashLogger;
import io.reactivex.functions.Function;
import com.google.gson.Gson;
import soldelia.price.app.house.list.HouseFilterRepository;
import soldelia.price.app.house.list.HouseFilterRepository.DeferredLocalFilter;
import soldelia.price.app.house.list.HouseFilterRepository.DeferredRemoteFilter;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.SingleSource;

public final class HouseFilterViewModel extends androidx.lifecycle.ViewModel {
  @NotNull
  public final androidx.lifecycle.MutableLiveData<ListPropertyFilter> listPropertyFilter;
  @NotNull
  public final androidx.lifecycle.MutableLiveData<TProductFilterGroup> currentGroup;
  @NotNull
  public final androidx.lifecycle.MutableLiveData<Boolean> countLoading;
  @NotNull
  public final androidx.lifecycle.MutableLiveData<Integer> count;
  @NotNull
  public final androidx.lifecycle.MutableLiveData<Boolean> filterLoading;
  /**
   * Only ever 0 or 1; it is 1 only when the active apartment/commercial choice is "c".
   */
  @NotNull
  public final androidx.lifecycle.MutableLiveData<Integer> aocIndex;
  @NotNull
  public final HouseFilterRepository repository;
  /**
   * Index into the dirty filter's combined list of the group being edited; -1 means none, and
   * commitChanges throws on it because get(-1) is out of range.
   */
  public int internalCurrentGroupIndex = -1;
  public TProductFilterGroup internalCurrentDirtyGroup;
  public TProductFilterGroup internalCurrentGroup;
  /**
   * Null until the first load succeeds; changeAoc and commitChanges dereference it.
   */
  public ListPropertyFilter internalDirtyListProductFilter;
  /**
   * Read by buildCombined: "a" selects the 1003 family of groups and any other value selects 1004,
   * unless the filter carries its own apartment_or_commercial selection.
   */
  public String aoc = "a";
  /**
   * Field-injected after the constructor; it is read only in the load callback, which arrives
   * through the main-thread scheduler rather than during construction.
   */
  @javax.inject.Inject
  @Named("activity_bundle_aoc")
  @NotNull
  public String initAoc;
  private final CompositeDisposable disposables = new CompositeDisposable();
  public static final HouseFilterViewModel.Companion Companion = new HouseFilterViewModel.Companion((byte) 0);
  
  @javax.inject.Inject
  public HouseFilterViewModel(@NotNull HouseFilterRepository repository) {
    super();
    this.repository = repository;
    this.listPropertyFilter = new androidx.lifecycle.MutableLiveData<ListPropertyFilter>();
    this.currentGroup = new androidx.lifecycle.MutableLiveData<TProductFilterGroup>();
    this.countLoading = new androidx.lifecycle.MutableLiveData<Boolean>();
    this.count = new androidx.lifecycle.MutableLiveData<Integer>();
    this.filterLoading = new androidx.lifecycle.MutableLiveData<Boolean>();
    this.aocIndex = new androidx.lifecycle.MutableLiveData<Integer>();
    HouseFilterRepository repo = this.repository;
    // Maybe.concat subscribes to the remote source only if the local one completes empty, and
    // firstOrError errors when both are empty; deferring both moves the repository calls onto the
    // io scheduler.
    Maybe.concat((MaybeSource) Maybe.defer((Callable) new DeferredLocalFilter(repo)),
        (MaybeSource) Maybe.defer((Callable) new DeferredRemoteFilter(repo))).firstOrError()
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe((Consumer) new Consumer() {
      @Override
      public final void accept(Object o) {
        // doOnSubscribe sits below subscribeOn, so this runs on the thread calling subscribe,
        // before any loading work starts.
        HouseFilterViewModel.this.filterLoading.setValue(Boolean.TRUE);
      }
    }).subscribe((Consumer) new Consumer() {
      @Override
      public final void accept(Object o) {
        ListPropertyFilter filter = (ListPropertyFilter) o;
        HouseFilterViewModel.this.filterLoading.setValue(Boolean.FALSE);
        // Stores a deep copy, so later edits never touch the repository's instance.
        applyFilter(HouseFilterViewModel.this, filter);
        // With no choice on the filter, the injected initAoc is used; e.g. a null choice with
        // initAoc "c" gives aocIndex 1, and anything but "c" gives 0. The aoc field read by
        // buildCombined is not changed here.
        String aocChoice = filter.getAocChoice();
        if (aocChoice == null) {
          aocChoice = HouseFilterViewModel.this.initAoc;
          if (aocChoice == null) {
            Intrinsics.throwUninitializedPropertyAccessException("initAoc");
          }
        }
        HouseFilterViewModel.this.aocIndex.setValue(Intrinsics.areEqual(aocChoice, "c") ? 1 : 0);
      }
    }, (Consumer) new Consumer() {
      @Override
      public final void accept(Object o) {
        // On failure nothing is published and the dirty filter stays null; only the loading flag
        // is cleared.
        CrashLogger.logError((Throwable) o);
        HouseFilterViewModel.this.filterLoading.setValue(Boolean.FALSE);
      }
    });
    // Repository updates only move aocIndex; the dirty copy is left as it is, and a null choice
    // maps to 0.
    this.disposables.add(this.repository.filterUpdates.subscribe((Consumer) new Consumer() {
      @Override
      public final void accept(Object o) {
        ListPropertyFilter filter = (ListPropertyFilter) o;
        HouseFilterViewModel.this.aocIndex.setValue(Intrinsics.areEqual(filter.getAocChoice(), "c") ? 1 : 0);
      }
    }, (Consumer) FilterUpdateErrorLogger.INSTANCE));
    this.disposables.add(this.repository.refreshRequests.subscribe((Consumer) new Consumer() {
      @Override
      public final void accept(Object o) {
        requestCount(HouseFilterViewModel.this);
      }
    }, (Consumer) RefreshRequestErrorLogger.INSTANCE));
  }
  
  @Override
  protected final void onCleared() {
    super.onCleared();
    if (!this.disposables.isDisposed()) {
      this.disposables.dispose();
    }
  }

    /**
     * Returns every default group followed by one type-specific list, chosen from the
     * apartment/commercial value and the rent_or_sell selection. When the defaults hold both an
     * "area" and a "district" group, the area group from getDefault() is changed in place to offer
     * district entries.
     */
    private final ArrayList<TProductFilterGroup> buildCombined(ListPropertyFilter filter) {
        ArrayList<TProductFilterGroup> result = new ArrayList<>();
        result.addAll((Collection) filter.getDefault());

        TProductFilterGroup areaGroup = null;
        for (TProductFilterGroup group : filter.getDefault()) {
          if (Intrinsics.areEqual(group.getFilterType(), "area")) {
            areaGroup = group;
            break;
          }
        }

        if (areaGroup != null) {
          TProductFilterGroup districtGroup = null;
          for (TProductFilterGroup group : filter.getDefault()) {
            if (Intrinsics.areEqual(group.getFilterType(), "district")) {
              districtGroup = group;
              break;
            }
          }

          if (districtGroup != null) {
            List<TProductFilter> districts = new ArrayList<>();
            // Selected districts followed by each one's submenu entries, with empty submenus
            // dropped; e.g. selected D1, D2 with submenus [s1, s2] and [] gives [D1, D2, s1, s2].
            // The first list is non-empty, so the reduce always has an element; each district's
            // getSubMenu() must be non-null.
            if (!districtGroup.getSelections().values().isEmpty()) {
              Iterable<TProductFilter> selected = districtGroup.getSelections().values();
              // The list starts with the selected districts as one list, then gains one submenu
              // list per district, so the reduce joins lists only.
              Collection subFilters = new ArrayList(CollectionsKt.listOf(CollectionsKt.toMutableList(selected)));
              for (TProductFilter it : selected) {
                subFilters.add(it.getSubMenu().getFilters());
              }

              Collection nonEmpty = new ArrayList();
              for (Object subList : subFilters) {
                if (!((List) subList).isEmpty()) {
                  nonEmpty.add(subList);
                }
              }

              Iterator iterator = nonEmpty.iterator();
              if (!iterator.hasNext()) {
                throw new UnsupportedOperationException("Empty collection can't be reduced.");
              }

              Object accumulator = iterator.next();
              while (iterator.hasNext()) {
                accumulator = CollectionsKt.plus((Collection) accumulator, (Iterable) iterator.next());
              }

              districts = (List<TProductFilter>) accumulator;
            }

            // With no selection, all districts are used, followed by every submenu list, empty
            // ones included; the first list is always present, so the reduce has an element to
            // start from.
            if (districts.isEmpty()) {
              Iterable<TProductFilter> all = districtGroup.getFilters();
              Collection subFilters = new ArrayList(CollectionsKt.listOf(CollectionsKt.toMutableList(all)));
              for (TProductFilter it : all) {
                subFilters.add(it.getSubMenu().getFilters());
              }

              Iterator iterator = subFilters.iterator();
              if (!iterator.hasNext()) {
                throw new UnsupportedOperationException("Empty collection can't be reduced.");
              }

              Object accumulator = iterator.next();
              while (iterator.hasNext()) {
                accumulator = CollectionsKt.plus((Collection) accumulator, (Iterable) iterator.next());
              }

              districts = (List<TProductFilter>) accumulator;
            }

            // Keeps only the area selections whose key equals the filter id of an entry in the new
            // district list, in their original order.
            Map<String, TProductFilter> selections = areaGroup.getSelections();
            Map kept = new LinkedHashMap();
            for (Map.Entry<String, TProductFilter> entry : selections.entrySet()) {
              Collection ids = new ArrayList(CollectionsKt.toMutableList(districts));
              for (TProductFilter it : districts) {
                ids.add(it.getFilterId());
              }
              if (((List) ids).contains(entry.getKey())) {
                kept.put(entry.getKey(), entry.getValue());
              }
            }
            areaGroup.setSelections(kept);
            areaGroup.setFilters(districts);
          }
        }

        String pt = null;
        // single() throws unless the apartment_or_commercial or rent_or_sell group has exactly one
        // selected key.
        String apartmentOrCommercial = Intrinsics.areEqual(this.aoc, "a") ? "1003" : "1004";
        for (TProductFilterGroup it : filter.getDefault()) {
          String filterType = it.getFilterType();
          if (filterType == null) {
            continue;
          }
          if (filterType.equals("apartment_or_commercial")) {
            apartmentOrCommercial = (String) CollectionsKt.single((Iterable) it.getSelections().keySet());
          } else if (filterType.equals("rent_or_sell")) {
            pt = (String) CollectionsKt.single((Iterable) it.getSelections().keySet());
          }
        }

        List<TProductFilterGroup> groups;
        // "1003" picks the a-family and any other value the c-family; pt "1001" gives getRa/getRc,
        // "1002" getSa/getSc, and any other or null pt getA/getC. E.g. aoc "c", no override, pt
        // "1002" gives "1004" and getSc().
        if (!"1003".equals(apartmentOrCommercial)) {
          if (pt != null) {
            switch (pt) {
              case "1001":
                groups = filter.getRc();
                break;
              case "1002":
                groups = filter.getSc();
                break;
              default:
                groups = filter.getC();
                break;
            }
          } else {
            groups = filter.getC();
          }
        } else if (pt != null) {
          switch (pt) {
            case "1001":
              groups = filter.getRa();
              break;
            case "1002":
              groups = filter.getSa();
              break;
            default:
              groups = filter.getA();
              break;
          }
        } else {
          groups = filter.getA();
        }
        result.addAll((Collection) groups);

        return result;
    }

  /**
   * Promotes the staged group and copies its selections and filters onto the combined entry at
   * internalCurrentGroupIndex. It then rebuilds combined, publishes it and refetches the count.
   * The edit survives the rebuild when the getters return the stored groups, since combined holds
   * those same group objects.
   */
  public final void commitChanges() {
    TProductFilterGroup group = this.internalCurrentDirtyGroup;
    if(group == null) {
      Intrinsics.throwUninitializedPropertyAccessException("internalCurrentDirtyGroup");
   }
    this.internalCurrentGroup = group;
    TProductFilterGroup groupToUpdate = (TProductFilterGroup)this.internalDirtyListProductFilter.getCombined().get(this.internalCurrentGroupIndex);
    TProductFilterGroup current = this.internalCurrentGroup;
    if(current == null) {
      Intrinsics.throwUninitializedPropertyAccessException("internalCurrentGroup");
    }
    groupToUpdate.setSelections(current.getSelections());
    groupToUpdate = (TProductFilterGroup)this.internalDirtyListProductFilter.getCombined().get(this.internalCurrentGroupIndex);
    current = this.internalCurrentGroup;
    if(current == null) {
      Intrinsics.throwUninitializedPropertyAccessException("internalCurrentGroup");
    }
    groupToUpdate.setFilters(current.getFilters());
    ListPropertyFilter combined = this.internalDirtyListProductFilter;
    MutableLiveData liveData = this.listPropertyFilter;
    combined.setCombined(this.buildCombined(combined));
    liveData.setValue(combined);
    this.fetchCount();
  }

  /**
   * Rebuilds combined under the new choice, records it on the filter, publishes and refetches;
   * e.g. changeAoc("c") with pt "1001" and no override appends getRc().
   */
  public final void changeAoc(@NotNull String aoc) {
    Intrinsics.checkParameterIsNotNull(aoc, "aoc");
    this.aoc = aoc;
    MutableLiveData liveData = this.listPropertyFilter;
    ListPropertyFilter filter = this.internalDirtyListProductFilter;
    filter.setCombined(this.buildCombined(filter));
    filter.setAocChoice(this.aoc);
    liveData.setValue(filter);
    this.fetchCount();
  }

  public final void setRefreshing(boolean refreshing) {
    // The flag lives on the shared repository instance, not in this model.
    this.repository.refreshing = refreshing;
  }

  /**
   * The zip emits once both finish, so the count shows after the slower of the two: a 200 ms
   * answer appears at one second, a 3 s answer at three. A failed count becomes 0 through
   * CountErrorToZero, and the error consumer also shows 0.
   */
  public final void fetchCount() {
    Single.zip((SingleSource)Single.timer(1L, TimeUnit.SECONDS), (SingleSource)this.repository.countFor(this.internalDirtyListProductFilter).onErrorReturn((Function)CountErrorToZero.INSTANCE), (BiFunction)CountAfterDelay.INSTANCE)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe((Consumer)(new Consumer() {
      @Override
      public final void accept(Object o) {
        HouseFilterViewModel.this.countLoading.setValue(Boolean.TRUE);
      }
    })).subscribe((Consumer)(new Consumer() {
      @Override
      public final void accept(Object o) {
        Integer result = (Integer) o;
        HouseFilterViewModel.this.countLoading.setValue(Boolean.FALSE);
        HouseFilterViewModel.this.count.setValue(result);
      }
    }), (Consumer)(new Consumer() {
      @Override
      public final void accept(Object o) {
        CrashLogger.logError((Throwable) o);
        HouseFilterViewModel.this.count.setValue(0);
        HouseFilterViewModel.this.countLoading.setValue(Boolean.FALSE);
      }
    }));
  }

  public static final void requestCount(HouseFilterViewModel model) {
    model.fetchCount();
  }

  /**
   * Copies by a Gson round trip, so only fields Gson serializes carry over; the copied combined
   * list is then replaced by a fresh build.
   */
  public static final void applyFilter(HouseFilterViewModel model, @NotNull ListPropertyFilter filter) {
    Gson gson = new Gson();
    Object copy = gson.fromJson(gson.toJson(filter), ListPropertyFilter.class);
    Intrinsics.checkExpressionValueIsNotNull(copy, "gson.fromJson(gson.toJso…opertyFilter::class.java)");
    model.internalDirtyListProductFilter = (ListPropertyFilter)copy;
    MutableLiveData liveData = model.listPropertyFilter;
    ListPropertyFilter dirty = model.internalDirtyListProductFilter;
    dirty.setCombined(model.buildCombined(dirty));
    liveData.setValue(dirty);
  }

  /**
   * Holds no state; the byte argument is ignored and only leads to the private constructor.
   */
  public static final class Companion {
    private Companion() {
    }

    public Companion(byte marker) {
      this();
    }
  }

    /**
     * Holds no state, so one INSTANCE serves every subscription; errors are only logged.
     */
    static final class FilterUpdateErrorLogger<T> implements Consumer<Throwable> {
        public static final FilterUpdateErrorLogger INSTANCE;

        @Override
        public final void accept(Throwable it) {
            CrashLogger.logError(it);
        }

        static {
            INSTANCE = new FilterUpdateErrorLogger();
        }

        FilterUpdateErrorLogger() {
            super();
        }
    }

    static final class RefreshRequestErrorLogger<T> implements Consumer<Throwable> {
        public static final RefreshRequestErrorLogger INSTANCE;

        @Override
        public final void accept(Throwable it) {
            CrashLogger.logError(it);
        }

        static {
            INSTANCE = new RefreshRequestErrorLogger();
        }

        RefreshRequestErrorLogger() {
            super();
        }
    }

    /**
     * Turns any count failure into 0, so the zip in fetchCount still emits and the count shows
     * zero.
     */
    static final class CountErrorToZero<T, R> implements Function<Throwable, Integer> {
        public static final CountErrorToZero INSTANCE;

        @Override
        public final Integer apply(Throwable it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            return 0;
        }

        static {
            INSTANCE = new CountErrorToZero();
        }

        CountErrorToZero() {
            super();
        }
    }

    /**
     * Single.timer emits 0L, so the tick is dropped and only the count passes on.
     */
    static final class CountAfterDelay<T1, T2, R> implements BiFunction<Long, Integer, Integer> {
        public static final CountAfterDelay INSTANCE;

        @Override
        public final Integer apply(Long t1, Integer t2) {
            Intrinsics.checkParameterIsNotNull(t1, "t1");
            Intrinsics.checkParameterIsNotNull(t2, "t2");
            return t2;
        }

        static {
            INSTANCE = new CountAfterDelay();
        }

        CountAfterDelay() {
            super();
        }
    }
}
