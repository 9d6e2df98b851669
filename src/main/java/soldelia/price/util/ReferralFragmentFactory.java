/*
 * A stateless static factory: every create call returns a new ReferralHistoryFragment from that
 * fragment's own newInstance, and the class cannot be instantiated.
 */
package soldelia.price.util;

import androidx.fragment.app.Fragment;

import soldelia.price.app.ReferralBuyCallback;
import soldelia.price.app.ReferralHistoryFragment;
import soldelia.price.dto.TQuotation;

/** The referral dialog's menu page "my referral buys", shown in the dialog in place of the form. */
public final class ReferralFragmentFactory {
    private ReferralFragmentFactory() {
    }

    public static Fragment create(TQuotation quotation, ReferralBuyCallback callback) {
        return ReferralHistoryFragment.newInstance();
    }
}
