package soldelia.price.app.ecommerce.home;

import io.reactivex.functions.Function3;

final class EcHomeViewModel$5<T1, T2, T3, R> implements Function3<Boolean, Boolean, Boolean, Boolean> {
    public static final EcHomeViewModel$5 INSTANCE = new EcHomeViewModel$5();

    /**
     * True only once visible, created and refreshed all hold together.
     */
    @Override public Boolean apply(Boolean t1, Boolean t2, Boolean t3) {
        return t1 && t2 && t3;
    }
}
