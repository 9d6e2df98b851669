/*
 * Keeps a reference to the message list fragment so the keyboard-sensitive root layout's listener
 * can reach it. The fragment creates one in onViewCreated.
 */
package soldelia.price.messenger.ui.util;

import soldelia.price.messenger.ui.messagelist.MessageListFragment;

/**
 * The message list a keyboard-sensitive layout tells when the keyboard comes up.
 */
public class MessageListKeyboardListener implements KeyboardSensitiveRelativeLayout.KeyboardListener {
    public final MessageListFragment fragment;

    public MessageListKeyboardListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }
}
