/*
 * Error fallback for the brand list: any Throwable, such as the one from an empty brand list,
 * becomes a Single of a new empty list.
 */
package soldelia.price.app.referral.list;

import java.util.ArrayList;

import unnamed.Function;
import unnamed.Intrinsics;
import unnamed.Single;

final class ProductListViewModel$1$EmptyListOnError<T, R> implements Function {
  public static final ProductListViewModel$1$EmptyListOnError INSTANCE = new ProductListViewModel$1$EmptyListOnError();

  @Override
  public final Object apply(Object it) {
    Intrinsics.checkParameterIsNotNull((Throwable)it, "it");
    return Single.just(new ArrayList());
  }
}
