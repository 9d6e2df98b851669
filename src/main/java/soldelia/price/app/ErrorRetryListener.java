/*
 * Dismisses the error dialog and asks the launch screen's config manager to fetch the remote
 * config again.
 */
package soldelia.price.app;

import android.content.DialogInterface;

/**
 * Launch screen, error dialog: "Retry" loads the remote config again; the launch goes on when it
 * arrives.
 */
public final class ErrorRetryListener implements DialogInterface.OnClickListener {
    private final OpeningActivity activity;

    public ErrorRetryListener(OpeningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.configManager.fetch();
    }
}
