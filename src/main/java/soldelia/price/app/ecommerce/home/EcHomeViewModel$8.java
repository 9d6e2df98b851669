package soldelia.price.app.ecommerce.home;

import unnamed.ValueConsumer;

final class EcHomeViewModel$8<T> implements ValueConsumer<Throwable> {
    public static final EcHomeViewModel$8 INSTANCE = new EcHomeViewModel$8();

    /**
     * Errors from the visibility stream are dropped without any handling.
     */
    @Override public void accept(Throwable it) {}
}
