package soldelia.price.app.ecommerce.home;

import io.reactivex.functions.Consumer;

final class EcHomeViewModel$4<T> implements Consumer<Throwable> {
    public static final EcHomeViewModel$4 INSTANCE = new EcHomeViewModel$4();

    /**
     * Errors from the load gate stream are dropped without any handling.
     */
    @Override public void accept(Throwable it) {}
}
