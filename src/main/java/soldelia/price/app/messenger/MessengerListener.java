/*
 * Implemented by screens that register through Messenger.addListener, which holds them only
 * weakly.
 */
package soldelia.price.app.messenger;

import soldelia.price.messenger.core.dto.ChatEvent;

/**
 * Hears the chat socket: connected, each event the server sends, an error, and the drop.
 */
public interface MessengerListener {
    void onConnected();

    void onEvent(ChatEvent event);

    void onError(Object error);

    void onDisconnected();
}
