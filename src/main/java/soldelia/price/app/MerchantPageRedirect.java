/*
 * Experiment callback for the merchant page: when the feature is off, it starts the older details
 * activity, addressed by class name, with the fragment's merchantId under "MERCHANTID", then
 * leaves the current screen through onBackPressed.
 */
package soldelia.price.app;

import android.content.Intent;

import soldelia.price.util.ExperimentManager;

/**
 * Where the "merchant_page" test turns this page off, the merchant is shown on the older merchant
 * details screen instead and this page is left.
 */
public class MerchantPageRedirect implements ExperimentManager.Callback {
    private static final String OLD_MERCHANT_DETAILS = TMerchantDetailsActivity.class.getName();

    public final MerchantDetailFragment fragment;

    public MerchantPageRedirect(MerchantDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFeatureOff(String expId) {
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent().setClassName(fragment.getActivity(), OLD_MERCHANT_DETAILS);
        intent.putExtra("MERCHANTID", fragment.merchantId);
        fragment.startActivity(intent);
        // The new activity is started before this screen is left, so the user lands on it
        // directly.
        fragment.getActivity().onBackPressed();
    }
}
