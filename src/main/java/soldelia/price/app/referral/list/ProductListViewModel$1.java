/*
 * Builds three independent Singles from one TListProductFilter and zips them into a FilterResult.
 * Brand keys pass the non-empty filter and then the first-brand filter. Filter groups that have
 * selections add their keys as ids. Date pickers become a map from param key to seconds. Each
 * branch falls back to an empty collection on error, so one failing branch does not fail the zip.
 */
package soldelia.price.app.referral.list;

import java.util.ArrayList;
import java.util.HashMap;

import soldelia.price.dto.TListProductFilter;

import unnamed.Function;
import unnamed.Intrinsics;
import unnamed.Observable;
import unnamed.Single;
import unnamed.SingleSource;

// Turns a product filter into the selected brands, filter ids and date parameters.
final class ProductListViewModel$1<T, R> implements Function {
	public static final ProductListViewModel$1 INSTANCE = new ProductListViewModel$1();

	@Override
	public final Object apply(Object obj) {
		TListProductFilter listProductFilter = (TListProductFilter)obj;
		Intrinsics.checkParameterIsNotNull(listProductFilter, "listProductFilter");
		// Only the keys of the brand selections are used, and the two filters run in this order so
		// that the empty check comes before the name comparison.
		Single brandSingle = Observable.fromIterable((Iterable)listProductFilter.getBrandSelections().keySet()).filter(ProductListViewModel$1$NonEmptyStringFilter.INSTANCE).filter(new ProductListViewModel$1$BrandNameFilter(listProductFilter)).toList().onErrorResumeNext(ProductListViewModel$1$EmptyListOnError.INSTANCE);
		Single filterSingle;
		// A null group list goes straight to an empty id list instead of building a stream over
		// it.
		if (listProductFilter.getFilterGroups() != null) {
			filterSingle = Observable.fromIterable((Iterable)listProductFilter.getFilterGroups()).filter(ProductListViewModel$1$1.INSTANCE).flatMap(ProductListViewModel$1$2.INSTANCE).toList().onErrorResumeNext(ProductListViewModel$1$3.INSTANCE);
			Intrinsics.checkExpressionValueIsNotNull(filterSingle, "Observable.fromIterable(\u2026gle.just(arrayListOf()) }");
		} else {
			filterSingle = Single.just(new ArrayList());
			Intrinsics.checkExpressionValueIsNotNull(filterSingle, "Single.just(arrayListOf())");
		}
		Single dateSelections;
		// The date ranges get the same null guard; if the flattened pickers repeat a param key,
		// the map keeps only the last value.
		if (listProductFilter.getDatePickerRanges() != null) {
			dateSelections = Observable.fromIterable((Iterable)listProductFilter.getDatePickerRanges()).flatMap(ProductListViewModel$1$4.INSTANCE).toMap(ProductListViewModel$1$5.INSTANCE, ProductListViewModel$1$6.INSTANCE).onErrorResumeNext(ProductListViewModel$1$7.INSTANCE);
			Intrinsics.checkExpressionValueIsNotNull(dateSelections, "Observable.fromIterable(\u2026 Single.just(HashMap()) }");
		} else {
			dateSelections = Single.just(new HashMap());
			Intrinsics.checkExpressionValueIsNotNull(dateSelections, "Single.just(HashMap())");
		}
		// zip waits for all three Singles; each of them ends with a value, so every input filter
		// produces exactly one FilterResult.
		return Single.zip((SingleSource)brandSingle, (SingleSource)filterSingle, (SingleSource)dateSelections, ProductListViewModel$1$8.INSTANCE);
	}
}
