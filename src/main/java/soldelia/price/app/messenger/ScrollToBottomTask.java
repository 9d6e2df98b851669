/*
 * A Runnable that asks the message list, by local broadcast, to reload and scroll to its end.
 */
package soldelia.price.app.messenger;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Tells the room's message list to load what came in and show its last message.
 */
public final class ScrollToBottomTask implements Runnable {
    private final ChatRoomFragment fragment;

    public ScrollToBottomTask(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // After the fragment detaches there is no context and nothing is sent; only receivers
        // registered for message_list_scroll_to_bottom react.
        if (fragment.getContext() != null) {
            LocalBroadcastManager.getInstance(fragment.getContext()).sendBroadcast(new Intent("message_list_scroll_to_bottom"));
        }
    }
}
