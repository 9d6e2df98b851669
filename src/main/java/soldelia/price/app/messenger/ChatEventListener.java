/*
 * Implemented by chat screens registered with the messenger. They hear about reconnects, when an
 * open room should be entered again, and receive each incoming chat event.
 */
package soldelia.price.app.messenger;

import soldelia.price.messenger.core.dto.ChatEvent;

/**
 * A chat screen's listener: told when the socket (re)connects, so an open room is entered again,
 * and of each chat event.
 */
public interface ChatEventListener {
    void onAutoEnterChat();

    void onChatEvent(ChatEvent event);
}
