/*
 * Shared, stateless RxJava error consumer for the chat status request; it ignores the error, so
 * the rows keep whatever status they already show.
 */
package soldelia.price.app;

import io.reactivex.functions.Consumer;

/** The merchants' chat status could not be read: the rows show none. */
public final class MerchantStatusErrorHandler implements Consumer<Throwable> {
    public static final MerchantStatusErrorHandler INSTANCE = new MerchantStatusErrorHandler();

    @Override
    public void accept(Throwable throwable) {
    }
}
