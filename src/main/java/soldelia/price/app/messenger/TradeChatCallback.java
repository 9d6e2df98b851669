/*
 * Bridges a chat list to the messenger screen: a tapped room is handed, together with the activity
 * held since construction, to MessengerActivity.openChatRoom.
 */
package soldelia.price.app.messenger;

import soldelia.price.messenger.core.dto.ChatRoom;

/**
 * Opens the room tapped among a trade item's chats.
 */
public final class TradeChatCallback implements ChatListFragment.Callback {
    private final MessengerActivity activity;

    public TradeChatCallback(MessengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChatRoomClicked(ChatRoom room) {
        MessengerActivity.openChatRoom(activity, room);
    }
}
