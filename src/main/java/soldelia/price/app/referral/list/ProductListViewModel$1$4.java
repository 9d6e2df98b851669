/*
 * Flattens the date picker ranges: each element is a list of TDatePicker, and its items are
 * emitted one by one so they can be gathered into a single map.
 */
package soldelia.price.app.referral.list;

import java.util.List;

import unnamed.Function;
import unnamed.Intrinsics;
import unnamed.Observable;

final class ProductListViewModel$1$4<T, R> implements Function {
  public static final ProductListViewModel$1$4 INSTANCE = new ProductListViewModel$1$4();

  @Override
  public final Object apply(Object it) {
    List list = (List)it;
    Intrinsics.checkParameterIsNotNull(list, "it");
    return Observable.fromIterable((Iterable)list);
  }
}
