package soldelia.price.app.ecommerce.home;

import io.reactivex.functions.BiFunction;

final class EcHomeViewModel$1<T1, T2, R> implements BiFunction<Boolean, Boolean, Boolean> {
    public static final EcHomeViewModel$1 INSTANCE = new EcHomeViewModel$1();

    /**
     * True only when the page is both visible to the user and created.
     */
    @Override public Boolean apply(Boolean visibleToUser, Boolean viewCreated) {
        return visibleToUser && viewCreated;
    }
}
