/*
 * Click listener that asks the referral fragment's host to close; with no host set, the tap does
 * nothing.
 */
package soldelia.price.app.referralBuy;

import android.view.View;

/** The toolbar's cancel icon closes the referral flow. */
public class NavigationClickListener implements View.OnClickListener {
    public final ReferralBuyQuotationMainFragment fragment;

    public NavigationClickListener(ReferralBuyQuotationMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.host != null) {
            fragment.host.close();
        }
    }
}
