/*
 * Predicate on brand selection keys, built once per filter so it compares each key with that
 * filter's own brand list.
 */
package soldelia.price.app.referral.list;

import android.text.TextUtils;

import soldelia.price.dto.TListProductFilter;
import soldelia.price.dto.TProductBrand;

import unnamed.Intrinsics;
import unnamed.Predicate;

// Drops the selection matching the display name of the first brand.
final class ProductListViewModel$1$BrandNameFilter<T> implements Predicate {
  final TListProductFilter listProductFilter;

  @Override
  public final boolean test(Object it) {
    CharSequence name = (CharSequence)((String)it);
    Intrinsics.checkParameterIsNotNull((String)it, "it");
    TListProductFilter filter = this.listProductFilter;
    Intrinsics.checkExpressionValueIsNotNull(filter, "listProductFilter");
    // get(0) throws when the brand list is empty, and the brand chain's fallback then turns the
    // whole brand result into an empty list.
    Object firstBrand = filter.getBrands().get(0);
    Intrinsics.checkExpressionValueIsNotNull(firstBrand, "listProductFilter.brands[0]");
    // The comparison is by content and case-sensitive, so the key "acme" survives when the display
    // name is "Acme".
    return !TextUtils.equals(name, (CharSequence)((TProductBrand)firstBrand).getDisplayName());
  }

  ProductListViewModel$1$BrandNameFilter(TListProductFilter listProductFilter) {
    this.listProductFilter = listProductFilter;
  }
}
