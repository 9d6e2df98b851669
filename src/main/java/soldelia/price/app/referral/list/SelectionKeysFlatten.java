/*
 * Turns a filter group into a stream of its selection keys, so that flatMap over all groups yields
 * one flat stream of selected ids.
 */
package soldelia.price.app.referral.list;

import soldelia.price.dto.TProductFilterGroup;

import unnamed.Mapper;
import unnamed.Observable;

final class SelectionKeysFlatten implements Mapper<TProductFilterGroup, Observable<String>> {
    public static final SelectionKeysFlatten instance;

    @Override
    public final Observable<String> apply(TProductFilterGroup it) {
        return Observable.fromIterable(it.getSelections().keySet());
    }

    static {
        instance = new SelectionKeysFlatten();
    }
}
