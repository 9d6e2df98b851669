/*
 * Experiment callback for the product list page: when the outlet feature is off, it shows the
 * not-available message, but only while the fragment is still attached, since both the message and
 * getString need an activity.
 */
package soldelia.price.app;

import soldelia.price.util.AppUtils;
import soldelia.price.util.ExperimentManager;

/** The shop (feature "outlet") is switched off for this user: says so instead of showing it. */
public class OutletCheckCallback implements ExperimentManager.Callback {
    private final EcomProductListMainFragment fragment;

    public OutletCheckCallback(EcomProductListMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFeatureOff(String expId) {
        if (fragment.getActivity() != null) {
            AppUtils.showMessage(fragment.getActivity(), fragment.getString(R.string.pr_outlet_not_available));
        }
    }
}
