/*
 * Callbacks a WebSocket connection uses to report opening, closing with a code and reason,
 * incoming messages and connection errors.
 */
package soldelia.im.socket_interface;

public interface IWebSocketHandler {

    void onOpen();

    void onClose(int code, String reason);

    void onTextMessage(String payload);

    void onRawTextMessage(byte[] payload);

    void onBinaryMessage(byte[] payload);

    void onConnectionError();
}
