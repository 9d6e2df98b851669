/*
 * Dialog fragment base that forwards its own dismissal to an optional listener.
 */
package soldelia.price.app;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog fragments (share, order, referral, crop, web content). dismissListener,
 * when set, is told that the dialog was dismissed.
 */
public class BaseDialogFragment extends DialogFragment {
    public DialogInterface.OnDismissListener dismissListener;

    /** The dialog's screen name for tracking; none unless a dialog names one. */
    public String getScreenName() {
        // Null means the dialog has no screen name to track.
        return null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The framework's dismissal runs first. Then the listener, if one is set, gets the same
        // dialog; with none set, only the framework's handling runs.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
