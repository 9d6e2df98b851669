/*
 * A Runnable that reads mOnlineStatus and mOnlineStatusEvent when it runs, not when it is built,
 * so it shows the latest state.
 */
package soldelia.price.app.messenger;

import android.widget.TextView;

import soldelia.price.app.R;

/**
 * Shows the other user's state under the name: the typing text when given, else online, idle or
 * offline (with when last seen).
 */
public final class RefreshUiTask implements Runnable {
    private final ChatRoomFragment fragment;
    private final String typing;

    public RefreshUiTask(ChatRoomFragment fragment, String typing) {
        this.fragment = fragment;
        this.typing = typing;
    }

    @Override
    public void run() {
        TextView status = (TextView) fragment._$_findCachedViewById(R.id.tvStatus);
        // A null view means there is nothing to update.
        if (status == null) {
            return;
        }
        // Typing text takes precedence over any online state.
        if (typing != null) {
            status.setText(typing);
        } else if (fragment.mOnlineStatus == 1) {
            status.setText(R.string.pr_im_online);
        } else if (fragment.mOnlineStatus == 3) {
            status.setText(R.string.pr_im_away);
        } else if (fragment.mOnlineStatus == 2) {
            String last = fragment.mOnlineStatusEvent != null ? fragment.mOnlineStatusEvent.getLastActiveTime() : null;
            // Without a last active time the plain offline text is shown; with one, the time is
            // formatted into the last-seen string.
            status.setText(last == null ? fragment.getString(R.string.pr_im_offline)
                    : fragment.getString(R.string.messenger_last_seen, last));
        } else {
            status.setText("");
        }
    }
}
