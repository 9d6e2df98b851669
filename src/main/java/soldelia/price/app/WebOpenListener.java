/*
 * A stateless singleton dialog-button listener. Any button it is set on opens
 * TrackingPlacement.baseUrl with ACTION_VIEW, started from the dialog's own context.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import soldelia.price.util.TrackingPlacement;

/**
 * Launch screen, error dialog after repeated failures: opens the web site (the configured base
 * address) in the browser instead.
 */
public final class WebOpenListener implements DialogInterface.OnClickListener {
    public static final WebOpenListener INSTANCE = new WebOpenListener();

    private WebOpenListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only a Dialog has a context to start the activity from; other DialogInterface kinds are
        // ignored.
        if (dialog instanceof Dialog) {
            try {
                ((Dialog) dialog).getContext().startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(TrackingPlacement.baseUrl)));
            } catch (ActivityNotFoundException e) {
                // no browser
            }
        }
    }
}
