/*
 * Key selector for the date map: each TDatePicker is keyed by its param key, so two pickers
 * sharing a key collapse into one entry and the later one wins.
 */
package soldelia.price.app.referral.list;

import soldelia.price.dto.TDatePicker;

import unnamed.Function;
import unnamed.Intrinsics;

final class ProductListViewModel$1$5<T, R> implements Function {
  public static final ProductListViewModel$1$5 INSTANCE = new ProductListViewModel$1$5();

  @Override
  public final String apply(Object it) {
    TDatePicker picker = (TDatePicker)it;
    Intrinsics.checkParameterIsNotNull(picker, "it");
    return picker.getParamKey();
  }
}
