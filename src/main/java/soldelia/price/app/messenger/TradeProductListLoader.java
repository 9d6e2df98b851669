/*
 * Turns a trade products reply into a one-value Single of its list, so it can serve as a flatMap
 * step.
 */
package soldelia.price.app.messenger;

import java.util.Collections;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import soldelia.price.messenger.core.dto.TradeChatProduct;
import soldelia.price.service.ChatService;

/**
 * The trade items of the reply, in the order asked (none when it has none).
 */
public final class TradeProductListLoader<T> implements Function<ChatService.TradeProducts, SingleSource<List<TradeChatProduct>>> {
    private final ChatRepository repository;

    public TradeProductListLoader(ChatRepository repository) {
        this.repository = repository;
    }

    @Override
    public SingleSource<List<TradeChatProduct>> apply(ChatService.TradeProducts products) {
        // A reply with a null list yields an empty list rather than null, so later steps can
        // always iterate. A reply listing three items passes on that same list of three, order
        // kept.
        return Single.just(products.products != null ? products.products : Collections.<TradeChatProduct>emptyList());
    }
}
