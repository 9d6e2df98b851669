/*
 * Handles a loaded car product for a chat room fragment. It stores the product on the fragment's
 * room first, then has the fragment display it.
 */
package soldelia.price.app.messenger;

import io.reactivex.functions.Consumer;
import soldelia.price.messenger.core.dto.CarChatProduct;

/**
 * Keeps the car the room is about with the room and shows it on top.
 */
public final class CarProductConsumer<T> implements Consumer<CarChatProduct> {
    private final ChatRoomFragment fragment;

    public CarProductConsumer(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(CarChatProduct product) {
        // The room keeps the product, so later readers of the room see it too.
        ChatRoomFragment.getRoom(fragment).setCarChatProduct(product);
        fragment.showProductInfo(product);
    }
}
