/*
 * Error fallback for the filter-id list: any Throwable becomes a Single of a new empty list, so a
 * failure yields no filter ids instead of an error.
 */
package soldelia.price.app.referral.list;

import java.util.ArrayList;

import unnamed.Function;
import unnamed.Intrinsics;
import unnamed.Single;

final class ProductListViewModel$1$3<T, R> implements Function {
  public static final ProductListViewModel$1$3 INSTANCE = new ProductListViewModel$1$3();

  @Override
  public final Object apply(Object it) {
    Intrinsics.checkParameterIsNotNull((Throwable)it, "it");
    return Single.just(new ArrayList());
  }
}
