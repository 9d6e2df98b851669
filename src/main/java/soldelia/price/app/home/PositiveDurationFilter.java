/*
 * Predicate that passes a Long duration only when it is above zero, so zero and negative session
 * lengths are never logged.
 */
package soldelia.price.app.home;

import unnamed.cgg;

final class PositiveDurationFilter<T> implements cgg {
    public static final PositiveDurationFilter INSTANCE = new PositiveDurationFilter();

    @Override
    public final boolean a(Object value) {
        Long it = (Long) value;
        return it > 0L;
    }
}
