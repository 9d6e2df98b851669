/*
 * Each call returns an RxJava Single, which emits exactly one result or an error, so a caller
 * subscribes once per request. The interface holds no state, and every call is independent of the
 * others.
 */
package soldelia.price.dto;

import io.reactivex.Single;
import soldelia.price.messenger.core.dto.CarChatProduct;
import soldelia.price.messenger.core.dto.ChatRoom;
import soldelia.price.messenger.core.dto.MessageList;

/**
 * What a chat room's message list and header read: the messages, their images, the room's details
 * and the car it is about.
 */
public interface MessageListDataSource {
    Single<CarChatProduct> getCarProduct(String productId);

    /**
     * Takes the room itself rather than an id and returns a ChatRoom with its details.
     */
    Single<ChatRoom> getChatRoom(ChatRoom room);

    /**
     * A page of the room's messages: with mode "before" or "after" those before or after the
     * message seqId, else the latest.
     */
    Single<MessageList> listMessages(ChatRoom room, int count, String mode, int seqId);

    /** A chat image as Base64 content. */
    Single<String> getImage(String imageId);
}
