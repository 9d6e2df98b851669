/*
 * Global layout listener that checks ExperimentManager, on each layout pass, for the result with
 * the held expId. Once that result is ready, it triggers the fragment's setup.
 */
package soldelia.price.app.referralBuy;

import android.view.ViewTreeObserver;

import soldelia.price.util.ExperimentManager;

/**
 * Waits, on each layout of the referral quotation page, for the experiment's answer the page
 * needs; once it is known the page's setup runs.
 */
public class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ReferralBuyQuotationMainFragment fragment;
    public final ExperimentManager.ExperimentResult result;

    public LayoutReadyListener(ReferralBuyQuotationMainFragment fragment, ExperimentManager.ExperimentResult result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void onGlobalLayout() {
        // Passes made after the view is gone or the fragment is detached are ignored, and the
        // listener stays registered.
        if (fragment.getView() == null || fragment.getActivity() == null) {
            return;
        }
        if (ExperimentManager.getInstance(fragment.getActivity()).getResult(result.expId).ready) {
            // The listener is unregistered before the setup call, so the setup runs at most once
            // even if it causes another layout. onActivityCreated is called directly with a null
            // bundle.
            fragment.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            fragment.onActivityCreated(null);
        }
    }
}
