/*
 * Connects chat list taps to the messenger activity. The tapped room opens through
 * MessengerActivity's static openChatRoom, using the activity held here.
 */
package soldelia.price.app.messenger;

import soldelia.price.messenger.core.dto.ChatRoom;

/**
 * Opens the room tapped in the chat list.
 */
public final class ChatListCallback implements ChatListFragment.Callback {
    private final MessengerActivity activity;

    public ChatListCallback(MessengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChatRoomClicked(ChatRoom room) {
        MessengerActivity.openChatRoom(activity, room);
    }
}
