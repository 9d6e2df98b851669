/*
 * Hides the soft keyboard for ReferralBuyQuotationTypeFragment through TUtil.hideKeyboard. It acts
 * only while the fragment still has both an activity and a view, since it can run after the
 * fragment has gone.
 */
package soldelia.price.app;

import soldelia.price.util.TUtil;

/** Run shortly after the referral submit dialog opens: the form's keyboard is put away. */
public class SubmitRetryRunnable implements Runnable {
    public final ReferralBuyQuotationTypeFragment fragment;

    public SubmitRetryRunnable(ReferralBuyQuotationTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null && fragment.getView() != null) {
            TUtil.hideKeyboard(fragment.getActivity(), fragment.getView());
        }
    }
}
