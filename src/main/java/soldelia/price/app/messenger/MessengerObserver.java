/*
 * Ties a MessengerActivity's chat to its lifecycle. On start it registers the activity's chat
 * listener with the messenger unless a weak reference to it is already held, then connects the
 * chat. On stop it disconnects an open connection and removes the listener. suppressNextStart sets
 * a flag that makes the next stop keep the connection and the next start skip connecting; that
 * start then clears the flag.
 */
package soldelia.price.app.messenger;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import soldelia.price.app.messenger.Messenger;
import soldelia.price.app.messenger.MessengerConnection;
import soldelia.price.app.messenger.MessengerListener;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

public final class MessengerObserver implements LifecycleObserver {
    public final MessengerActivity messengerActivity;
    /**
     * Set only by suppressNextStart and cleared by the next onStart; onStop reads it without
     * clearing it.
     */
    public final AtomicBoolean skipNextStart;

    public MessengerObserver(MessengerActivity messengerActivity2) {
        Intrinsics.checkParameterIsNotNull(messengerActivity2, "messengerActivity");
        this.messengerActivity = messengerActivity2;
        this.skipNextStart = new AtomicBoolean(false);
    }

    /**
     * Lets one stop/start pair pass without dropping and re-opening the chat connection; the
     * listener is still removed on that stop and re-added on that start.
     */
    public final void suppressNextStart() {
        this.skipNextStart.set(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        MessengerActivity activity = this.messengerActivity;
        Messenger messenger = activity.mMessenger;
        if (messenger == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMessenger");
            throw null;
        }
        ChatListener listener = activity.chatListener;
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        // Look for the activity's listener among the registered weak references
        Iterator<WeakReference<MessengerListener>> iterator = messenger.listeners.iterator();
        Object registered;
        // The loop ends at the first weak reference whose referent equals the listener; if the
        // iterator runs out, registered is set to null, which means not found.
        do {
            if (!iterator.hasNext()) {
                registered = null;
                break;
            }
            registered = iterator.next();
        } while (!Intrinsics.areEqual(((WeakReference) registered).get(), listener));
        // Adding only when absent keeps the same listener from being registered twice.
        if (registered == null) {
            Messenger messenger2 = activity.mMessenger;
            if (messenger2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMessenger");
                throw null;
            }
            messenger2.addListener(activity.chatListener);
        }
        // With the flag set, the connect is skipped once and the flag is reset, so the following
        // start connects as usual.
        if (!this.skipNextStart.get()) {
            this.messengerActivity.connectChat();
        } else {
            this.skipNextStart.set(false);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onStop() {
        // While the flag is set the connection is left open, to be reused by the start that
        // consumes the flag.
        if (!this.skipNextStart.get()) {
            MessengerActivity activity = this.messengerActivity;
            Messenger messenger = activity.mMessenger;
            if (messenger == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMessenger");
                throw null;
            }
            MessengerConnection connection = messenger.connection;
            // A null connection counts as not connected, so nothing is disconnected.
            if (connection == null ? false : connection.isConnected()) {
                Messenger messenger2 = activity.mMessenger;
                if (messenger2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mMessenger");
                    throw null;
                }
                MessengerConnection connection2 = messenger2.connection;
                if (connection2 != null) {
                    connection2.disconnect();
                }
            }
        }
        MessengerActivity activity = this.messengerActivity;
        Messenger messenger = activity.mMessenger;
        if (messenger == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMessenger");
            throw null;
        }
        // Runs whether or not the flag is set, so the listener is detached on every stop and found
        // missing again on the next start.
        messenger.removeListener(activity.chatListener);
    }
}
