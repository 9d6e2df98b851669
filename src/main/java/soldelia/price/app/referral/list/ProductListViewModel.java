/*
 * Exposes filter results to the view. The constructor subscribes to the repository's
 * filterSubject, maps each emitted TListProductFilter through ProductListViewModel$1 into a
 * FilterResult and sets it on filterResults. Errors go to the crash logger through
 * ProductListViewModel$ErrorConsumer. The only state is the repository and the event that
 * observers watch.
 */
package soldelia.price.app.referral.list;

import android.arch.lifecycle.ViewModel;

import io.reactivex.internal.operators.observable.ObservableFlatMapSingle;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import unnamed.Consumer;
import unnamed.Function;
import unnamed.Intrinsics;
import unnamed.ObjectHelper;
import soldelia.price.app.referral.list.ProductListRepository;
import unnamed.RxJavaPlugins;
import soldelia.price.event.SingleLiveEvent;

public final class ProductListViewModel extends ViewModel {
  /**
   * One-shot event carrying the latest FilterResult, set only by the constructor's subscription.
   */
  @NotNull
  public final SingleLiveEvent<FilterResult> filterResults;

  /**
   * Value holder for the brand names, filter ids and date parameters derived from one filter.
   */
  public static final class FilterResult {
    @NotNull
    public final List<String> brands;
    @NotNull
    public final List<String> filterIds;
    @NotNull
    public final Map<String, String> extra;

    public FilterResult(@NotNull List<String> brands,
        @NotNull List<String> filterIds,
        @NotNull Map<String, String> extra) {
      Intrinsics.checkParameterIsNotNull(brands, "brands");
      Intrinsics.checkParameterIsNotNull(filterIds, "filterIds");
      Intrinsics.checkParameterIsNotNull(extra, "extra");
      this.brands = brands;
      this.filterIds = filterIds;
      this.extra = extra;
    }

    /**
     * Value equality over all three fields, so results built from equal lists and maps compare
     * equal.
     */
    @Override
    public final boolean equals(Object o) {
      if (this != o) {
        if (o instanceof FilterResult) {
          FilterResult other = (FilterResult)o;
          if (!Intrinsics.areEqual(brands, other.brands) || !Intrinsics.areEqual(filterIds, other.filterIds) || !Intrinsics.areEqual(extra, other.extra)) {
            return false;
          }

          return true;
        }

        return false;
      } else {
        return true;
      }
    }

    @Override
    public final int hashCode() {
      List brandList = brands;
      // Combines the three field hashes with the multiplier 31: with hashes 1, 2 and 3 the result
      // is (1*31 + 2)*31 + 3 = 1026.
      int result = (brandList != null ? brandList.hashCode() : 0) * 31;
      List filterIdList = filterIds;
      result = (result + (filterIdList != null ? filterIdList.hashCode() : 0)) * 31;
      Map extraMap = extra;
      return result + (extraMap != null ? extraMap.hashCode() : 0);
    }

    @Override
    public final String toString() {
      return "FilterResult(brands=" + brands + ", filterIds=" + filterIds + ", extra=" + extra + ")";
    }
  }

  @NotNull
  private final ProductListRepository repository;

  @Inject
  public ProductListViewModel(@NotNull ProductListRepository repository) {
    Intrinsics.checkParameterIsNotNull(repository, "repository");
    this.repository = repository;
    // The event is created before subscribing, so a value delivered during subscribe finds it
    // already set.
    this.filterResults = new SingleLiveEvent<>();
    Function mapper = (Function)ProductListViewModel$1.INSTANCE;
    ObjectHelper.requireNonNull(mapper, "mapper is null");
    // flatMapSingle runs the mapper on each emission and subscribes to the resulting zipped
    // Single; each FilterResult is then pushed to observers through setValue.
    RxJavaPlugins.onAssembly(new ObservableFlatMapSingle(this.repository.filterSubject, mapper)).subscribe((Consumer)(new Consumer() {
      @Override
      public final void accept(Object it) {
        ProductListViewModel.FilterResult fr = (ProductListViewModel.FilterResult)it;
        filterResults.setValue(fr);
      }
    }), (Consumer)(ProductListViewModel$ErrorConsumer.INSTANCE));
  }

}
