/*
 * Contract the chat box fragment uses for replies, photo choice and upload, and trade product
 * lookup and sale. The Rx types set the result counts: a Maybe may complete empty, a Single gives
 * one value or fails, and an Observable streams chosen photo paths.
 */
package soldelia.price.app.messenger;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import soldelia.price.messenger.core.dto.ChatRoom;
import soldelia.price.messenger.core.dto.ImageContent;
import soldelia.price.messenger.core.dto.TradeChatProduct;

/**
 * What the chat box uses: quick and canned replies, photos chosen and uploaded, the trade item
 * and marking it sold.
 */
public interface ChatBoxDataSource {
    Maybe<List<String>> getSuggestedReplies(ChatRoom room, String productType, String productId, String configKey, String identity);

    Maybe<List<String>> getCannedMessages(ChatRoom room, String keyword);

    Single<ImageContent> postImage(String imageUri, ChatRoom room);

    Observable<String> choosePhotos();

    Single<TradeChatProduct> getTradeChatProduct(String productId);

    /**
     * Forwards to getTradeChatProduct, so implementers supply only that method.
     */
    default Single<TradeChatProduct> getTradeProduct(String productId) {
        return getTradeChatProduct(productId);
    }

    Completable tradeSold(String productId);
}
