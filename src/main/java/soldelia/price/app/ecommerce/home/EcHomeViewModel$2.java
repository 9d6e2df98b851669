package soldelia.price.app.ecommerce.home;

import io.reactivex.functions.Predicate;

final class EcHomeViewModel$2<T> implements Predicate<Boolean> {
    public static final EcHomeViewModel$2 INSTANCE = new EcHomeViewModel$2();

    /**
     * Passes only true values, so a false combination never starts a load.
     */
    @Override public boolean test(Boolean it) {
        return it;
    }
}
