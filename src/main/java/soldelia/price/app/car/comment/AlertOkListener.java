/*
 * Finishes the activity that hosts an alert when the alert's button is clicked, finding that
 * activity through the dialog's context.
 */
package soldelia.price.app.car.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

/** OK on the posted-comment alert: closes the screen that showed it. */
public final class AlertOkListener implements DialogInterface.OnClickListener {
    public final Object observer;

    public AlertOkListener(Object observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = ((Dialog) dialog).getContext();
        // A dialog's context may be a wrapper around the activity, so base contexts are unwrapped
        // until an Activity or a non-wrapper is reached.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // When no activity is found, nothing is finished.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
