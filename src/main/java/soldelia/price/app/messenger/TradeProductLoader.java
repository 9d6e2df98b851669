/*
 * Wraps an already loaded trade item in a Single that emits it at once, so it can stand as a
 * flatMap step. The item is passed on unchanged.
 */
package soldelia.price.app.messenger;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import soldelia.price.messenger.core.dto.TradeChatProduct;

/**
 * The trade item, as the room shows it.
 */
public final class TradeProductLoader<T> implements Function<TradeChatProduct, SingleSource<TradeChatProduct>> {
    private final ChatRepository repository;

    public TradeProductLoader(ChatRepository repository) {
        this.repository = repository;
    }

    @Override
    public SingleSource<TradeChatProduct> apply(TradeChatProduct product) {
        return Single.just(product);
    }
}
