/*
 * Zip combiner that takes the brand list, the filter-id list and the date map in that order and
 * wraps them into one FilterResult for each filter emission.
 */
package soldelia.price.app.referral.list;

import java.util.List;
import java.util.Map;

import unnamed.Function3;
import unnamed.Intrinsics;

final class ProductListViewModel$1$8<T1, T2, T3, R> implements Function3 {
  public static final ProductListViewModel$1$8 INSTANCE = new ProductListViewModel$1$8();

  @Override
  public final Object apply(Object t1, Object t2, Object t3) {
    List brands = (List)t1;
    List filterIds = (List)t2;
    Map extra = (Map)t3;
    Intrinsics.checkParameterIsNotNull(brands, "t1");
    Intrinsics.checkParameterIsNotNull(filterIds, "t2");
    Intrinsics.checkParameterIsNotNull(extra, "t3");
    return new ProductListViewModel.FilterResult(brands, filterIds, extra);
  }
}
