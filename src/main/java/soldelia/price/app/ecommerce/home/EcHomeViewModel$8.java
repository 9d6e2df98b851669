package soldelia.price.app.ecommerce.home;

import io.reactivex.functions.Consumer;

final class EcHomeViewModel$8<T> implements Consumer<Throwable> {
    public static final EcHomeViewModel$8 INSTANCE = new EcHomeViewModel$8();

    /**
     * Errors from the visibility stream are dropped without any handling.
     */
    @Override public void accept(Throwable it) {}
}
