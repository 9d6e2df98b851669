/*
 * Callback contract from a chat room to its host. ChatRoomCallback implements it, and
 * ChatRoomClickListener calls leaveChatRoom on the back tap.
 */
package soldelia.price.app.messenger;

/**
 * What a chat room asks of its host: leave the room, start a purchase, open the car or trade item
 * it is about.
 */
public interface ChatRoomListener {
    void addNewPurchase(String action, String actionAct, String pid, String mid);

    void leaveChatRoom();

    void openCarProduct(String productId);

    void openTradeProduct(String productId);
}
