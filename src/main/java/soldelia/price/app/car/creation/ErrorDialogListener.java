/*
 * Dismisses the error dialog when its button is clicked and does nothing else, so the form and its
 * typed values stay on screen.
 */
package soldelia.price.app.car.creation;

import android.content.DialogInterface;

/** The form's error dialog's OK: closes the dialog and leaves the form as it is. */
public final class ErrorDialogListener implements DialogInterface.OnClickListener {
    public final Object observer;

    public ErrorDialogListener(Object observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
