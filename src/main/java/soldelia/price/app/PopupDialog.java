/*
 * Dialog fragment that tracks a dismissed flag, false while it is showing and set back to true on
 * every close path. showAtView records the anchor before showing, and callers read the flag to
 * tell whether the dialog is up.
 */
package soldelia.price.app;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** A dialog shown for a view (a sort or filter bar) that knows whether it has been dismissed. */
public class PopupDialog extends DialogFragment {

    /**
     * Starts true because a new instance is not showing.
     */
    public boolean dismissed = true;
    public View anchor;

    /** Shows the dialog for the anchor view; offset is the gap below the anchor, in pixels. */
    public void showAtView(FragmentManager fm, String tag, View anchor, int offset) {
        this.anchor = anchor;
        dismissed = false;
        show(fm, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        super.show(manager, tag);
    }

    /** Closes the dialog; animated says whether it may fade out (a dialog fragment always does). */
    public void dismiss(boolean animated) {
        dismissed = true;
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Set here as well as in dismiss, so a close by the back key or an outside touch also
        // marks it.
        dismissed = true;
        super.onDismiss(dialog);
    }
}
