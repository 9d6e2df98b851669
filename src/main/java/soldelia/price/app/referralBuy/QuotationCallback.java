/*
 * Page-change listener holding the referral quotation fragment; on each page selection it relabels
 * that fragment's submit button.
 */
package soldelia.price.app.referralBuy;

import androidx.viewpager.widget.ViewPager;

import soldelia.price.app.R;

/**
 * The guest's pager of referral forms tells the quotation page which form shows: the guest's
 * form (page 0) submits, the member login form (page 1) logs in.
 */
public class QuotationCallback extends ViewPager.SimpleOnPageChangeListener {
    public final ReferralBuyQuotationMainFragment fragment;

    public QuotationCallback(ReferralBuyQuotationMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Skipped while the fragment has no view, so mTvSubmit is touched only while it exists.
        // Position 0 gets the referral text; any other position gets the login text.
        if (fragment.getView() != null) {
            fragment.mTvSubmit.setText(position == 0 ? R.string.pr_referral_buy_button_text : R.string.pr_loginform_login);
        }
    }
}
