/*
 * Callbacks from the chat box to its host: leave the room, or start a purchase with the given
 * action and ids.
 */
package soldelia.price.app.messenger;

/**
 * What the chat box asks of its room: quit it, or start a purchase.
 */
public interface ChatBoxListener {
    void onQuitChatRoom();

    void onAddNewPurchase(String action, String actionAct, String pid, String mid);
}
