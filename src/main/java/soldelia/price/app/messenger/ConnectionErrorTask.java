/*
 * A Runnable, so it can be posted to run later, that offers a retry when the chat connection
 * fails.
 */
package soldelia.price.app.messenger;

import androidx.appcompat.app.AlertDialog;

import soldelia.price.app.R;

/**
 * Shows the connection error dialog (once at a time): retry connects again, cancel leaves the
 * messenger.
 */
public final class ConnectionErrorTask implements Runnable {
    private final MessengerActivity activity;

    public ConnectionErrorTask(MessengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Does nothing while the activity is finishing or a dialog is already showing, so repeated
        // errors don't stack dialogs.
        if (activity.isFinishing() || (activity.dialog != null && activity.dialog.isShowing())) {
            return;
        }
        // The dialog can't be cancelled, so the user must pick retry or leave. It is stored on the
        // activity so the check above can find it.
        activity.dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.pr_im_msg_reconnect)
                .setCancelable(false)
                .setPositiveButton(R.string.messenger_retry, (dialog, which) -> activity.connectChat())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> activity.finish())
                .show();
    }
}
