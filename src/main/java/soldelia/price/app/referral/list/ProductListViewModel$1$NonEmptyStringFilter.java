/*
 * Predicate that passes only strings with at least one character; it runs before the name filter,
 * so empty brand keys never reach the first-brand comparison.
 */
package soldelia.price.app.referral.list;

import unnamed.Intrinsics;
import unnamed.Predicate;

final class ProductListViewModel$1$NonEmptyStringFilter<T> implements Predicate {
  public static final ProductListViewModel$1$NonEmptyStringFilter INSTANCE = new ProductListViewModel$1$NonEmptyStringFilter();

  @Override
  public final boolean test(Object it) {
    CharSequence value = (CharSequence)((String)it);
    Intrinsics.checkParameterIsNotNull((String)it, "it");
    return value.length() > 0;
  }
}
