/*
 * Receives the socket token at the end of MessengerActivity.connectChat and finishes the
 * connection on the activity. It stores a guest preference, hides the progress bar and connects
 * Messenger with the token.
 */
package soldelia.price.app.messenger;

import android.view.View;
import android.widget.ProgressBar;

import soldelia.price.app.messenger.Messenger;
import soldelia.price.util.PrefUtil;

import io.reactivex.functions.Consumer;

import soldelia.price.app.R;
import soldelia.price.messenger.core.dto.ChatSocketToken;

public final class SocketTokenConsumer<T> implements Consumer<ChatSocketToken> {
    /**
     * Held as an Object and cast to MessengerActivity on each use, so passing any other type fails
     * with a ClassCastException inside accept.
     */
    public final Object activity;
    /**
     * connectChat passes 0 when Play services is unavailable and 1 otherwise. Both values lead to
     * the same steps.
     */
    public final int mode;

    public SocketTokenConsumer(int i, Object obj) {
        this.mode = i;
        this.activity = obj;
    }

    @Override
    public final void accept(ChatSocketToken chatSocketToken) {
        // Modes 0 and 1 run the same steps: set the guest first-enter preference, hide the
        // progress bar (GONE), and connect with the token. Any other mode throws a
        // NullPointerException. The activity passed in must be a MessengerActivity.
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                PrefUtil.putBoolean((MessengerActivity) this.activity, "PREF_GUEST_FIRST_ENTER_IM", true);
                ProgressBar progressBar = (ProgressBar) ((MessengerActivity) this.activity)._$_findCachedViewById(R.id.progressBar);
                progressBar.setVisibility(View.GONE);
                Messenger messenger = ((MessengerActivity) this.activity).mMessenger;
                // Only the token string is passed on, and any other field of ChatSocketToken is
                // not used here.
                messenger.connect(chatSocketToken.getToken());
            } else {
                throw null;
            }
        } else {
            PrefUtil.putBoolean((MessengerActivity) this.activity, "PREF_GUEST_FIRST_ENTER_IM", true);
            ProgressBar progressBar = (ProgressBar) ((MessengerActivity) this.activity)._$_findCachedViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);
            Messenger messenger = ((MessengerActivity) this.activity).mMessenger;
            messenger.connect(chatSocketToken.getToken());
        }
    }
}
