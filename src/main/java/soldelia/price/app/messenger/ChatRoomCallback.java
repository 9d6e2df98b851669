/*
 * Turns a chat room's requests into navigation on the hosting MessengerActivity. Product and
 * purchase requests open an app section through AppNavigator with their ids in a Bundle. Leaving
 * pops the fragment back stack, or finishes the activity when the stack is empty.
 */
package soldelia.price.app.messenger;

import android.os.Bundle;

import soldelia.price.app.AppNavigator;
import soldelia.price.messenger.core.dto.ChatRoom;

/**
 * The messenger's answers to a chat room: leaving goes back to the list (or closes the
 * messenger), a trade item opens its page, a purchase or a car opens its section.
 */
public final class ChatRoomCallback implements ChatRoomListener {
    private final MessengerActivity activity;
    private final ChatRoom room;

    public ChatRoomCallback(MessengerActivity activity, ChatRoom room) {
        this.activity = activity;
        this.room = room;
    }

    @Override
    public void addNewPurchase(String action, String actionAct, String pid, String mid) {
        Bundle args = new Bundle();
        // Only pid and mid go along as arguments; action chooses which section opens.
        args.putString("pid", pid);
        args.putString("mid", mid);
        new AppNavigator().openSection(activity, null, args, action);
    }

    @Override
    public void leaveChatRoom() {
        // With a fragment on the back stack, popping returns to it. With none, the room is the
        // screen's root and the whole messenger closes.
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.getSupportFragmentManager().popBackStack();
        } else {
            activity.finish();
        }
    }

    @Override
    public void openCarProduct(String productId) {
        Bundle args = new Bundle();
        args.putString("extra_item_id", productId);
        // Car and trade items differ only in the section code, CAR or TRA; both put the id under
        // extra_item_id.
        new AppNavigator().openSection(activity, null, args, "CAR");
    }

    @Override
    public void openTradeProduct(String productId) {
        Bundle args = new Bundle();
        args.putString("extra_item_id", productId);
        new AppNavigator().openSection(activity, null, args, "TRA");
    }
}
