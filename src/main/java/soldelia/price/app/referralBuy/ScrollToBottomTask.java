/*
 * Runnable that scrolls the fragment's mScrollView to its bottom and clears the fragment's
 * pendingScroll flag.
 */
package soldelia.price.app.referralBuy;

import android.view.View;

/** Scrolls the referral quotation page to its end (the form and the submit button). */
public class ScrollToBottomTask implements Runnable {
    public final ReferralBuyQuotationMainFragment fragment;

    public ScrollToBottomTask(ReferralBuyQuotationMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // With no view the task does nothing and pendingScroll stays set; the flag is cleared only
        // after an actual scroll.
        if (fragment.getView() != null) {
            fragment.mScrollView.fullScroll(View.FOCUS_DOWN);
            fragment.pendingScroll = false;
        }
    }
}
