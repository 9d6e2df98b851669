/*
 * A Runnable that copies the fragment's mUnreadCount into the unread badge when it runs.
 */
package soldelia.price.app.messenger;

import android.view.View;
import android.widget.TextView;

import soldelia.price.app.R;

/**
 * Shows how many messages of other rooms are unread (hidden at none).
 */
public final class RefreshUnreadTask implements Runnable {
    private final ChatRoomFragment fragment;

    public RefreshUnreadTask(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        TextView unread = (TextView) fragment._$_findCachedViewById(R.id.tvUnreadCount);
        if (unread != null) {
            unread.setText(String.valueOf(fragment.mUnreadCount));
            // The text is set even when the badge is hidden, so it is right when it appears again.
            // For example, 0 or less hides it, and 3 shows "3".
            unread.setVisibility(fragment.mUnreadCount > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
