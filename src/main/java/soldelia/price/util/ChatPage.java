/*
 * Bundles the three click listeners a chat screen exposes with the callback object that
 * ChatInputView receives. The callback keeps a reference back to the page, so the panel can reach
 * whichever listeners the page has assigned.
 */
package soldelia.price.util;

import android.view.View;

import soldelia.price.view.ChatInputView;

/**
 * A chat screen's actions for its input panel (ChatInputView): send, upload and referral buy.
 * The page hands its InputCallback to the panel, whose buttons run these listeners.
 */
public class ChatPage {

    public View.OnClickListener sendClickListener;
    public View.OnClickListener uploadClickListener;
    public View.OnClickListener referralBuyClickListener;

    /** The callback ChatInputView holds; its buttons reach the page through outer. */
    public static class InputCallback implements ChatInputView.Callback {
        public final ChatPage outer;

        public InputCallback(ChatPage outer) {
            this.outer = outer;
        }
    }
}
