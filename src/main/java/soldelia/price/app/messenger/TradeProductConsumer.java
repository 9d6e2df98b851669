/*
 * Success handler for a room's trade item lookup: it stores the item on the fragment's room, then
 * asks the fragment to show it.
 */
package soldelia.price.app.messenger;

import io.reactivex.functions.Consumer;
import soldelia.price.messenger.core.dto.TradeChatProduct;

/**
 * Keeps the trade item the room is about with the room and shows it on top.
 */
public final class TradeProductConsumer<T> implements Consumer<TradeChatProduct> {
    private final ChatRoomFragment fragment;

    public TradeProductConsumer(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(TradeChatProduct product) {
        // The room is updated before the panel is drawn, so the room already holds the item when
        // showProductInfo runs.
        ChatRoomFragment.getRoom(fragment).setTradeChatProduct(product);
        fragment.showProductInfo(product);
    }
}
