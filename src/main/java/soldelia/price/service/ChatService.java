/*
 * Each method becomes a request to api.php with class=chat and its own action: a GET with its
 * @Query values, or for uploadImage a multipart POST. Single methods emit the one parsed reply,
 * Completable methods only success or failure. Retrofit leaves out a query parameter whose value
 * is null, so callers may pass null for optional fields. The nested classes are the bodies of
 * replies that carry one field.
 */
package soldelia.price.service;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import soldelia.price.messenger.core.dto.CarProductList;
import soldelia.price.messenger.core.dto.ChatAuth;
import soldelia.price.messenger.core.dto.ChatMeta;
import soldelia.price.messenger.core.dto.ChatRoom;
import soldelia.price.messenger.core.dto.ChatRoomList;
import soldelia.price.messenger.core.dto.ChatSocketToken;
import soldelia.price.messenger.core.dto.ChatUser;
import soldelia.price.messenger.core.dto.MessageList;
import soldelia.price.messenger.core.dto.RbOrderList;
import soldelia.price.messenger.core.dto.RbProductList;
import soldelia.price.messenger.core.dto.TradeChatProduct;

/**
 * The chat server's REST calls (Retrofit): the logged-in member's chat session and socket token,
 * rooms, messages, unread counts, image upload and the products and orders a room is about. Rooms
 * are named by their two chat user ids and the product type and id they are about.
 */
public interface ChatService {

    @GET("api.php?class=chat&action=login")
    Single<ChatAuth> login();

    @GET("api.php?class=chat&action=socket_token")
    Single<ChatSocketToken> getSocketToken();

    @GET("api.php?class=chat&action=update_guest_name")
    Completable updateGuestName(@Query("name") String name);

    @GET("api.php?class=chat&action=update_push_token")
    Completable updatePushToken(@Query("token") String token);

    @GET("api.php?class=chat&action=user_profile")
    Single<ChatUser> getUserProfile(@Query("id") String id, @Query("type") String type);

    /**
     * The id and type go out as price_user_id and type; the reply holds only the converted id.
     */
    @GET("api.php?class=chat&action=convert_user_id")
    Single<UserId> convertUserId(@Query("price_user_id") String priceUserId, @Query("type") String type);

    /**
     * Rooms come a page at a time: page and size pick the slice, while filter and the related
     * product fields narrow the list.
     */
    @GET("api.php?class=chat&action=list_chats")
    Single<ChatRoomList> listChats(@Query("related_product_id") String relatedProductId, @Query("related_product_type") String relatedProductType,
                                   @Query("filter") String filter, @Query("page") int page, @Query("size") int size);

    /**
     * Picks a room by the same four user and product fields that getChatDetails and deleteRoom
     * take; seq_id, count and mode go out as given to choose which messages return.
     */
    @GET("api.php?class=chat&action=list_messages")
    Single<MessageList> listMessages(@Query("from") String fromUserId, @Query("to") String toUserId, @Query("product_type") String productType,
                                     @Query("product_id") String productId, @Query("seq_id") int seqId, @Query("count") int count, @Query("mode") String mode);

    @GET("api.php?class=chat&action=chat_details")
    Single<ChatRoom> getChatDetails(@Query("from") String fromUserId, @Query("to") String toUserId, @Query("product_type") String productType,
                                    @Query("product_id") String productId);

    /**
     * Several rooms are asked in one call through the two id strings, all of them sharing one
     * productType.
     */
    @GET("api.php?class=chat&action=chat_meta")
    Single<Metas> getChatMeta(@Query("receiver_ids") String receiverIds, @Query("product_ids") String productIds, @Query("product_type") String productType);

    /**
     * Completable, so the caller learns only whether the server accepted the deletion; mode is
     * passed through as given.
     */
    @GET("api.php?class=chat&action=delete_room")
    Completable deleteRoom(@Query("from") String fromUserId, @Query("to") String toUserId, @Query("mode") String mode,
                           @Query("product_type") String productType, @Query("product_id") String productId);

    /**
     * The count comes back in Unread.count, narrowed by sender and product type.
     */
    @GET("api.php?class=chat&action=unread_count")
    Single<Unread> getUnreadCount(@Query("sender_id") String senderId, @Query("product_type") String relatedProductType);

    @GET("api.php?class=chat&action=rb_product_info")
    Single<RbProductList> getRbProductInfo(@Query("product_id") String productId, @Query("merchant_id") String merchantId);

    @GET("api.php?class=chat&action=car_product_info")
    Single<CarProductList> getCarProductInfo(@Query("product_ids") String productIds);

    @GET("api.php?class=chat&action=trade_products")
    Single<TradeProducts> getTradeChatProducts(@Query("product_ids") String productIds);

    @GET("api.php?class=chat&action=rb_order_info")
    Single<RbOrderList> getRbOrderInfo(@Query("order_id") String orderId);

    /**
     * The image goes as a file part and the receiver id as a text part named to; the reply's
     * imageId is the server's name for the stored image.
     */
    @Multipart
    @POST("api.php?class=chat&action=upload_image")
    Single<Upload> uploadImage(@Part MultipartBody.Part image, @Part("to") RequestBody toUserId);

    /** The chat user id of a price site user. */
    class UserId {
        public String id;
    }

    /** The metas of several rooms, in the order asked. */
    class Metas {
        public List<ChatMeta> metas;
    }

    class Unread {
        /**
         * Stays 0 when the reply has no count field.
         */
        public int count;
    }

    class TradeProducts {
        public List<TradeChatProduct> products;
    }

    class Upload {
        public String imageId;
    }
}
