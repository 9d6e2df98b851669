/*
 * Button handler for the post-done dialog. It closes the activity while the fragment is still
 * attached and ignores which button was pressed.
 */
package soldelia.price.app.trade;

import android.content.DialogInterface;

/** OK on the saved-post dialog closes the post screen. */
public class StatusDialogListener implements DialogInterface.OnClickListener {

    public final TradePostFragment fragment;

    public StatusDialogListener(TradePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
