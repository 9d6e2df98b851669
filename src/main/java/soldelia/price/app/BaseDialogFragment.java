package soldelia.price.app;

import androidx.fragment.app.DialogFragment;

/** The base of the app's dialog fragments (share, order, referral and trade dialogs). */
public class BaseDialogFragment extends DialogFragment {
}
