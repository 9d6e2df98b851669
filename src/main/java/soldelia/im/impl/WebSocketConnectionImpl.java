/*
 * Wraps an OkHttp WebSocket behind IWebSocketConnection. connect stores the URI, subprotocols and
 * handler, then opens the socket on a shared client. A listener relays each OkHttp callback to the
 * handler by posting it to the main looper. connected is set on open and cleared on close or
 * failure, and reconnect reuses the stored arguments only while it is false. The send methods
 * write to the latest socket and do nothing before connect.
 */
package soldelia.im.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import soldelia.im.socket_interface.IWebSocketConnection;
import soldelia.im.socket_interface.IWebSocketHandler;
import soldelia.im.socket_interface.IWebSocketOptions;

/**
 * The chat socket: one WebSocket connection over OkHttp. The handler's callbacks run on the main
 * thread. A connection that fails or drops reports onConnectionError and then onClose, so the
 * caller can reconnect.
 */
public class WebSocketConnectionImpl implements IWebSocketConnection {

    /**
     * One client serves every connection, so they share its pool and threads; the 30-second ping
     * makes a dead peer surface through onFailure.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .pingInterval(30, TimeUnit.SECONDS).build();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * volatile because OkHttp's reader thread writes this flag while callers on other threads read
     * it in isConnected and reconnect.
     */
    private volatile boolean connected;
    private WebSocket webSocket;
    private String uri;
    private String[] subProtocols;
    private IWebSocketHandler handler;

    @Override
    public void connect(String wsUri, IWebSocketHandler handler) throws Exception {
        connect(wsUri, null, handler, null);
    }

    @Override
    public void connect(String wsUri, IWebSocketHandler handler, IWebSocketOptions options) throws Exception {
        connect(wsUri, null, handler, options);
    }

    @Override
    public void connect(String wsUri, String[] subProtocols, final IWebSocketHandler handler, IWebSocketOptions options)
            throws Exception {
        this.uri = wsUri;
        this.subProtocols = subProtocols;
        this.handler = handler;
        Request.Builder request = new Request.Builder().url(wsUri);
        // Null or empty subprotocols send no header; {"a","b"} sends "a,b".
        if (subProtocols != null && subProtocols.length > 0) {
            request.header("Sec-WebSocket-Protocol", String.join(",", subProtocols));
        }
        // Returns at once; the connection opens asynchronously, and its outcome arrives only
        // through this listener.
        webSocket = CLIENT.newWebSocket(request.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                connected = true;
                mainHandler.post(handler::onOpen);
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                mainHandler.post(() -> handler.onTextMessage(text));
            }

            @Override
            public void onMessage(WebSocket socket, ByteString bytes) {
                // The bytes are copied out here, on OkHttp's thread, because the handler reads
                // them later on the main thread.
                byte[] payload = bytes.toByteArray();
                mainHandler.post(() -> handler.onBinaryMessage(payload));
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                // Answers the peer's close with the same code and reason; onClosed follows once
                // both sides have closed.
                socket.close(code, reason);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                // The flag is cleared before the post, so isConnected is already false when the
                // handler receives onClose.
                connected = false;
                mainHandler.post(() -> handler.onClose(code, reason));
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                connected = false;
                // Both callbacks run in one posted task, so onConnectionError always comes
                // directly before onClose. 1006 is the standard close code for a connection lost
                // without a close frame, and String.valueOf turns a null message into "null".
                mainHandler.post(() -> {
                    handler.onConnectionError();
                    handler.onClose(1006, String.valueOf(t.getMessage()));
                });
            }
        });
    }

    @Override
    public void disconnect() {
        if (webSocket != null) {
            // 1000 is the normal-closure code; connected stays true until onClosed or onFailure
            // arrives.
            webSocket.close(1000, "disconnect");
        }
    }

    @Override
    public void reconnect() {
        // Does nothing while connected or before any connect; exceptions from connect are
        // swallowed, so this never throws.
        if (!connected && uri != null) {
            try {
                connect(uri, subProtocols, handler, null);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void sendTextMessage(String payload) {
        // Before connect the message is dropped; otherwise OkHttp queues it and returns without
        // waiting for delivery.
        if (webSocket != null) {
            webSocket.send(payload);
        }
    }

    @Override
    public void sendRawTextMessage(byte[] payload) {
        // Decodes the bytes as UTF-8 and sends them as a text frame; malformed sequences become
        // replacement characters.
        sendTextMessage(new String(payload, java.nio.charset.StandardCharsets.UTF_8));
    }

    @Override
    public void sendBinaryMessage(byte[] payload) {
        if (webSocket != null) {
            // Sent as one binary frame.
            webSocket.send(ByteString.of(payload));
        }
    }
}
