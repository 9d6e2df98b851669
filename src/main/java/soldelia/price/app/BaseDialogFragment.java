package soldelia.price.app;

import androidx.fragment.app.DialogFragment;

/** Base of the app's dialog pages (sharing, ordering, the trade rules and FAQ pages). */
public class BaseDialogFragment extends DialogFragment {
}
