package soldelia.price.app.ecommerce.home;

import unnamed.ValuePredicate;

final class EcHomeViewModel$2<T> implements ValuePredicate<Boolean> {
    public static final EcHomeViewModel$2 INSTANCE = new EcHomeViewModel$2();

    /**
     * Passes only true values, so a false combination never starts a load.
     */
    @Override public boolean test(Boolean it) {
        return it;
    }
}
