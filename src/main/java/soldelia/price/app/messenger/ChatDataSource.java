/*
 * Data contract for an open chat room, extending the message list source. Its two defaults route
 * the parent's getCarProduct and getChatRoom to getCarProductInfo and getChatDetails, so an
 * implementation writes each lookup once.
 */
package soldelia.price.app.messenger;

import io.reactivex.Completable;
import io.reactivex.Single;
import soldelia.price.dto.MessageListDataSource;
import soldelia.price.messenger.core.dto.CarChatProduct;
import soldelia.price.messenger.core.dto.ChatMeta;
import soldelia.price.messenger.core.dto.ChatRoom;
import soldelia.price.messenger.core.dto.RbOrderList;
import soldelia.price.messenger.core.dto.RbProductList;

/**
 * What a chat room reads besides its messages and images: its details, meta and the products and orders it is
 * about; and reporting the merchant.
 */
public interface ChatDataSource extends MessageListDataSource {
    Single<ChatRoom> getChatDetails(ChatRoom room);

    Single<ChatMeta> getChatMeta(ChatRoom room);

    Single<RbProductList> getRbProductInfo(String productId, String merchantId);

    Single<CarChatProduct> getCarProductInfo(String productId);

    Single<RbOrderList> getRbOrderInfo(String orderId);

    /**
     * As a Completable it reports only success or failure, with no value.
     */
    Completable reportIMMerchant(String reason, String chatRefId);

    @Override
    default Single<CarChatProduct> getCarProduct(String productId) {
        return getCarProductInfo(productId);
    }

    @Override
    default Single<ChatRoom> getChatRoom(ChatRoom room) {
        return getChatDetails(room);
    }
}
