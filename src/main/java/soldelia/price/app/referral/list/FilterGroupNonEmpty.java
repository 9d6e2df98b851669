/*
 * Predicate that keeps only filter groups with at least one selection, so groups with no
 * selections add no ids to the request.
 */
package soldelia.price.app.referral.list;

import soldelia.price.dto.TProductFilterGroup;

import unnamed.Predicate;

final class FilterGroupNonEmpty implements Predicate<TProductFilterGroup> {
    public static final FilterGroupNonEmpty instance;

    @Override
    public final boolean test(TProductFilterGroup it) {
        return !it.getSelections().isEmpty();
    }

    static {
        instance = new FilterGroupNonEmpty();
    }
}
