/*
 * Central hub for the chat socket. connect replaces the current MessengerConnection, whose
 * callbacks (onConnected, onEvent, onError, onDisconnected) fan out to two lists:
 * MessengerListeners held by weak reference and ChatEventListeners held strongly, which must be
 * removed explicitly. Only connect and event notices reach the chat event listeners; errors and
 * drops go to the weak listeners only. Both lists are copy-on-write, so listeners can be added or
 * removed during a dispatch.
 */
package soldelia.price.app.messenger;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import soldelia.price.messenger.core.dto.ChatEvent;
import soldelia.price.util.TrackingPlacement;

/**
 * The chat client: one socket to the chat server opened with a socket token, events sent over it,
 * and what arrives handed to the screen's listeners (held weakly) and to the open chat screens.
 */
public class Messenger {
    public MessengerConnection connection;
    /**
     * Weak references let a registered screen be garbage collected; removeListener prunes the
     * cleared entries.
     */
    public final List<WeakReference<MessengerListener>> listeners = new CopyOnWriteArrayList<>();
    public final List<ChatEventListener> chatEventListeners = new CopyOnWriteArrayList<>();

    /** Opens a new socket with the token (closing the one open), at the chat socket's address. */
    public void connect(String token) {
        // The new connection is installed before the old one is closed, so the old socket's close
        // callback sees it is no longer current and does not report a drop.
        MessengerConnection old = connection;
        connection = new MessengerConnection(this);
        if (old != null) {
            old.disconnect();
        }
        connection.open(TrackingPlacement.imSocketUrl + "?chat_token=" + token);
    }

    /** Sends the event when connected; otherwise it is dropped. */
    public void send(ChatEvent event) {
        // Nothing is queued: an event sent before the socket opens, or after it drops, is lost.
        if (connection != null && connection.isConnected()) {
            connection.send(event);
        }
    }

    /** Tells the server this member now sees the event's room (its messages become read). */
    public void enterChat(ChatEvent event) {
        send(event);
    }

    public void quitChat(ChatEvent event) {
        send(event);
    }

    public void addListener(MessengerListener listener) {
        // Registering the same listener twice adds two entries, and it then hears each callback
        // twice; removeListener drops both.
        listeners.add(new WeakReference<>(listener));
    }

    public void removeListener(MessengerListener listener) {
        // The loop walks a snapshot of the copy-on-write list, so removing during it is allowed.
        // Entries whose listener was collected are removed as well.
        for (WeakReference<MessengerListener> reference : listeners) {
            if (reference.get() == null || reference.get() == listener) {
                listeners.remove(reference);
            }
        }
    }

    public void addChatEventListener(ChatEventListener listener) {
        chatEventListeners.add(listener);
    }

    public void removeChatEventListener(ChatEventListener listener) {
        chatEventListeners.remove(listener);
    }

    void onConnected() {
        for (WeakReference<MessengerListener> reference : listeners) {
            // Cleared references are skipped here, not removed.
            if (reference.get() != null) {
                reference.get().onConnected();
            }
        }
        for (ChatEventListener listener : chatEventListeners) {
            // Every chat event listener is asked to enter its room again on each connect,
            // including reconnects.
            listener.onAutoEnterChat();
        }
    }

    void onEvent(ChatEvent event) {
        for (WeakReference<MessengerListener> reference : listeners) {
            if (reference.get() != null) {
                reference.get().onEvent(event);
            }
        }
        for (ChatEventListener listener : chatEventListeners) {
            listener.onChatEvent(event);
        }
    }

    void onError(Object error) {
        // The error may be an exception or null, depending on where MessengerConnection caught it.
        for (WeakReference<MessengerListener> reference : listeners) {
            if (reference.get() != null) {
                reference.get().onError(error);
            }
        }
    }

    void onDisconnected() {
        for (WeakReference<MessengerListener> reference : listeners) {
            if (reference.get() != null) {
                reference.get().onDisconnected();
            }
        }
    }
}
