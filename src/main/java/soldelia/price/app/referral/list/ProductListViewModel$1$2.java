/*
 * Flattens one filter group into a stream of its selection keys, which become the filter ids
 * collected into the FilterResult; the map's values are not used.
 */
package soldelia.price.app.referral.list;

import soldelia.price.dto.TProductFilterGroup;

import unnamed.Function;
import unnamed.Intrinsics;
import unnamed.Observable;

final class ProductListViewModel$1$2<T, R> implements Function {
  public static final ProductListViewModel$1$2 INSTANCE = new ProductListViewModel$1$2();

  @Override
  public final Object apply(Object it) {
    TProductFilterGroup group = (TProductFilterGroup)it;
    Intrinsics.checkParameterIsNotNull(group, "group");
    return Observable.fromIterable((Iterable)group.getSelections().keySet());
  }
}
