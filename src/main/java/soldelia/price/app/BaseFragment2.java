package soldelia.price.app;

import androidx.fragment.app.DialogFragment;

/** A page shown as a dialog of its own (the review thank-you, trade rating and e-mail confirm dialogs). */
public class BaseFragment2 extends DialogFragment {
}
