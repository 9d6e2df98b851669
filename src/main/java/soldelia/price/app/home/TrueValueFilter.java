/*
 * Predicate that passes only TRUE; a null value throws when it is unboxed.
 */
package soldelia.price.app.home;

import unnamed.cgg;

final class TrueValueFilter<T> implements cgg {
    public static final TrueValueFilter INSTANCE = new TrueValueFilter();

    @Override
    public final boolean a(Object value) {
        Boolean it = (Boolean) value;
        return it ? true : false;
    }
}
