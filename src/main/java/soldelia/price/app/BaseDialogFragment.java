package soldelia.price.app;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog fragments (share, order, referral, crop, web content).
 */
public class BaseDialogFragment extends DialogFragment {
}
