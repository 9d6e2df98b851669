/*
 * Data contract for the chat list: filter tabs, paged rooms, per-room metas and products, unread
 * counts, room deletion and child users. getRoomListFilters is a Maybe, and the fragment treats an
 * empty result as having no tabs.
 */
package soldelia.price.app.messenger;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import soldelia.price.messenger.core.dto.CarChatProduct;
import soldelia.price.messenger.core.dto.ChatChildUserList;
import soldelia.price.messenger.core.dto.ChatMeta;
import soldelia.price.messenger.core.dto.ChatRoom;
import soldelia.price.messenger.core.dto.ChatRoomList;
import soldelia.price.messenger.core.dto.RoomListFilterList;
import soldelia.price.messenger.core.dto.TradeChatProduct;

/**
 * What the chat list reads: its tabs' filters, the rooms page by page, their metas and products,
 * unread counts; and removing a room.
 */
public interface ChatListDataSource {
    Maybe<List<RoomListFilterList>> getRoomListFilters();

    /**
     * The fragment starts page at 1 and passes PAGE_SIZE as size. A null productId, type or filter
     * is passed through unchanged.
     */
    Single<ChatRoomList> listChats(int page, int size, String relatedProductId, String relatedProductType, String filter);

    Single<List<ChatMeta>> getChatMetas(List<ChatRoom> rooms);

    /**
     * The ids arrive as one string, not as a list.
     */
    Single<List<TradeChatProduct>> getTradeChatProducts(String productIds);

    Single<List<CarChatProduct>> getCarProducts(String productIds);

    Single<Integer> getUnreadCount(String senderId, String relatedProductType);

    Completable deleteRoom(ChatRoom room);

    Single<ChatChildUserList> getChildUsers();
}
