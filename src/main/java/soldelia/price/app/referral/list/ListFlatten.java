/*
 * Spreads one list of date pickers into a stream of its elements, so that flatMap over the date
 * ranges, a list of lists, yields one flat stream of pickers.
 */
package soldelia.price.app.referral.list;

import java.util.List;

import soldelia.price.dto.TDatePicker;

import unnamed.Mapper;
import unnamed.Observable;

final class ListFlatten implements Mapper<List<TDatePicker>, Observable<TDatePicker>> {
    public static final ListFlatten instance;

    @Override
    public final Observable<TDatePicker> apply(List<TDatePicker> it) {
        return Observable.fromIterable(it);
    }

    static {
        instance = new ListFlatten();
    }
}
