/*
 * Covers one socket's lifetime. Messenger owns it and creates a new instance on each connect.
 * Outgoing events are serialized with ChatRepository.GSON, and incoming text is parsed back into a
 * ChatEvent with the same deserializers. Close and connection-error callbacks are passed on only
 * while this instance is still the messenger's current connection, so a replaced socket stays
 * silent.
 */
package soldelia.price.app.messenger;

import soldelia.im.impl.WebSocketConnectionImpl;
import soldelia.im.socket_interface.IWebSocketConnection;
import soldelia.im.socket_interface.IWebSocketHandler;
import soldelia.price.messenger.core.dto.ChatEvent;

/**
 * One chat socket of the messenger (over the chat's WebSocket connection): events go out as JSON,
 * and what comes in is read into chat events and handed to the messenger, on the main thread.
 */
public class MessengerConnection implements IWebSocketHandler {
    private final Messenger messenger;
    private final IWebSocketConnection socket = new WebSocketConnectionImpl();

    public MessengerConnection(Messenger messenger) {
        this.messenger = messenger;
    }

    public void open(String url) {
        try {
            // A connect failure thrown right away is reported through onError with its exception
            // instead of reaching the caller.
            socket.connect(url, this);
        } catch (Exception e) {
            messenger.onError(e);
        }
    }

    public void send(ChatEvent event) {
        socket.sendTextMessage(ChatRepository.GSON.toJson(event));
    }

    public void disconnect() {
        socket.disconnect();
    }

    public boolean isConnected() {
        return socket.isConnected();
    }

    @Override
    public void onOpen() {
        // Unlike close and error, this is not checked against the current connection.
        messenger.onConnected();
    }

    @Override
    public void onClose(int code, String reason) {
        if (messenger.connection == this) {
            messenger.onDisconnected();
        }
    }

    @Override
    public void onTextMessage(String payload) {
        messenger.onEvent(ChatRepository.GSON.fromJson(payload, ChatEvent.class));
    }

    @Override
    public void onRawTextMessage(byte[] payload) {
        // The bytes are decoded with the platform default charset.
        onTextMessage(new String(payload));
    }

    /**
     * Binary frames are ignored.
     */
    @Override
    public void onBinaryMessage(byte[] payload) {
    }

    @Override
    public void onConnectionError() {
        if (messenger.connection == this) {
            // Reported with a null error because no exception is available here.
            messenger.onError(null);
        }
    }
}
