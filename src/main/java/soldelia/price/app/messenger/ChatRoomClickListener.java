/*
 * A single handler class serves two views of ChatRoomFragment, and the mode given at construction
 * tells them apart.
 */
package soldelia.price.app.messenger;

import android.view.View;

import soldelia.price.app.R;

/**
 * The chat room header's taps: 0 (the back button) leaves the room, 1 (the other user) shows or
 * hides the merchant's details.
 */
public final class ChatRoomClickListener implements View.OnClickListener {
    private final int mode;
    private final ChatRoomFragment fragment;

    public ChatRoomClickListener(int mode, ChatRoomFragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Any mode other than 0 toggles the panel, not only 1.
        if (mode == 0) {
            // When no listener is set, the tap does nothing.
            if (fragment.listener != null) {
                fragment.listener.leaveChatRoom();
            }
        } else {
            View info = fragment._$_findCachedViewById(R.id.loMerchantInfo);
            // Switches between VISIBLE and GONE; a panel that is INVISIBLE becomes VISIBLE.
            info.setVisibility(info.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}
