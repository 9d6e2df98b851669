/*
 * Declares a WebSocket client: three connect overloads add optional subprotocols and options,
 * events go to the given IWebSocketHandler, and text, raw text bytes or binary payloads can be
 * sent.
 */
package soldelia.im.socket_interface;

public interface IWebSocketConnection {

    void connect(String wsUri,
                 IWebSocketHandler handler) throws Exception;

    void connect(String wsUri,
                 IWebSocketHandler handler,
                 IWebSocketOptions options) throws Exception;

    void connect(String wsUri,
                 String[] subDrotocols,
                 IWebSocketHandler handler,
                 IWebSocketOptions options) throws Exception;

    void disconnect();

    void reconnect();

    boolean isConnected();

    void sendTextMessage(String payload);

    void sendRawTextMessage(byte[] payload);

    void sendBinaryMessage(byte[] payload);
}
