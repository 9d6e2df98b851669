package soldelia.price.app;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the full-screen dialog pages (rating, review thanks, e-mail confirmation).
 */
public class BaseFragment2 extends DialogFragment {
}
