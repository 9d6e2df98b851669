/*
 * Picks one trade item out of a products reply, for use as a map step in an Rx chain.
 */
package soldelia.price.app.messenger;

import java.util.NoSuchElementException;

import io.reactivex.functions.Function;
import soldelia.price.messenger.core.dto.TradeChatProduct;
import soldelia.price.service.ChatService;

/**
 * The one trade item asked for; a reply without it fails.
 */
public final class TradeProductMapper implements Function<ChatService.TradeProducts, TradeChatProduct> {
    public static final TradeProductMapper INSTANCE = new TradeProductMapper();

    @Override
    public TradeChatProduct apply(ChatService.TradeProducts products) {
        // Null and empty lists are both treated as missing; the thrown exception becomes the
        // chain's error.
        if (products.products == null || products.products.isEmpty()) {
            throw new NoSuchElementException("No such trade item");
        }
        // Only the first item is used: a reply with items A and B yields A.
        return products.products.get(0);
    }
}
