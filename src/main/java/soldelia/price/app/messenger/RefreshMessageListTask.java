/*
 * A Runnable that asks the message list to refresh by local broadcast, without touching the list
 * directly.
 */
package soldelia.price.app.messenger;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Tells the room's message list to load the messages that came in.
 */
public final class RefreshMessageListTask implements Runnable {
    private final ChatRoomFragment fragment;

    public RefreshMessageListTask(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // After the fragment detaches it has no context and nothing is sent. Only receivers in
        // this process registered for message_list_refresh react.
        if (fragment.getContext() != null) {
            LocalBroadcastManager.getInstance(fragment.getContext()).sendBroadcast(new Intent("message_list_refresh"));
        }
    }
}
