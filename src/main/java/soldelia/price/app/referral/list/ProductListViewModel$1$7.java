/*
 * Error fallback for the date map: any Throwable becomes a Single of a new empty HashMap, so a
 * failure yields no date parameters instead of an error.
 */
package soldelia.price.app.referral.list;

import java.util.HashMap;

import unnamed.Function;
import unnamed.Intrinsics;
import unnamed.Single;

final class ProductListViewModel$1$7<T, R> implements Function {
  public static final ProductListViewModel$1$7 INSTANCE = new ProductListViewModel$1$7();

  @Override
  public final Object apply(Object it) {
    Intrinsics.checkParameterIsNotNull((Throwable)it, "it");
    return Single.just(new HashMap());
  }
}
