/*
 * Closes the dialog, then finishes the launch screen together with every activity below it in the
 * task that shares its affinity.
 */
package soldelia.price.app;

import android.content.DialogInterface;

/**
 * Launch screen, dialog button that leaves the app (the server refused the app, or the member chose
 * not to retry).
 */
public final class ExitClickListener implements DialogInterface.OnClickListener {
    private final OpeningActivity activity;

    public ExitClickListener(OpeningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finishAffinity();
    }
}
