/*
 * Button handler that closes the dialog and restarts the remote config fetch on the launch
 * activity.
 */
package soldelia.price.app;

import android.content.DialogInterface;

/**
 * Launch screen, server status dialog: "Retry" asks the server for the remote config again.
 */
public final class RetryClickListener implements DialogInterface.OnClickListener {
    private final OpeningActivity activity;

    public RetryClickListener(OpeningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before the request starts, whatever the fetch then does.
        dialog.dismiss();
        activity.configManager.fetch();
    }
}
