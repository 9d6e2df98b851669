/*
 * Value selector for the date map that turns a picker's selected Calendar into a decimal string of
 * whole seconds.
 */
package soldelia.price.app.referral.list;

import java.util.Calendar;

import soldelia.price.dto.TDatePicker;

import unnamed.Function;
import unnamed.Intrinsics;

final class ProductListViewModel$1$6<T, R> implements Function {
  public static final ProductListViewModel$1$6 INSTANCE = new ProductListViewModel$1$6();

  // Selected date as Unix seconds.
  @Override
  public final String apply(Object it) {
    TDatePicker picker = (TDatePicker)it;
    Intrinsics.checkParameterIsNotNull(picker, "it");
    Calendar selectedDate = picker.getSelectedDate();
    Intrinsics.checkExpressionValueIsNotNull(selectedDate, "it.selectedDate");
    long timeInMillis = selectedDate.getTimeInMillis();
    // Integer division drops the leftover milliseconds, so 12345 ms becomes "12" and 999 ms
    // becomes "0".
    return String.valueOf(timeInMillis / (long)1000);
  }
}
