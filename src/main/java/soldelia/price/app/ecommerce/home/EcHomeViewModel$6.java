package soldelia.price.app.ecommerce.home;

import io.reactivex.functions.Predicate;

final class EcHomeViewModel$6<T> implements Predicate<Boolean> {
    public static final EcHomeViewModel$6 INSTANCE = new EcHomeViewModel$6();

    /**
     * Lets only true combinations reach visible, so visible receives only true.
     */
    @Override public boolean test(Boolean it) {
        return it;
    }
}
