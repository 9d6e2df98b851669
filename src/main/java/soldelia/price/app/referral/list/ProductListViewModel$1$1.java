/*
 * Predicate for the filter groups that passes a TProductFilterGroup only when its selections map
 * has at least one entry, so groups with nothing selected add no filter ids.
 */
package soldelia.price.app.referral.list;

import java.util.Map;

import soldelia.price.dto.TProductFilter;
import soldelia.price.dto.TProductFilterGroup;

import unnamed.Intrinsics;
import unnamed.Predicate;

final class ProductListViewModel$1$1<T> implements Predicate {
  public static final ProductListViewModel$1$1 INSTANCE = new ProductListViewModel$1$1();

  @Override
  public final boolean test(Object it) {
    TProductFilterGroup group = (TProductFilterGroup)it;
    Intrinsics.checkParameterIsNotNull(group, "it");
    Map<String, TProductFilter> selections = group.getSelections();
    Intrinsics.checkExpressionValueIsNotNull(selections, "it.selections");
    return !selections.isEmpty();
  }
}
