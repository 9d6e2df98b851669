/*
 * Reaches the fragment through the header, then pushes a MerchantReviewFragment for its merchant
 * onto the BaseActivity's stack.
 */
package soldelia.price.app;

import android.view.View;

/** The header's customer reviews button opens the merchant's reviews. */
public class UserReviewClickListener implements View.OnClickListener {
    public final MerchantDetailFragment.MerchantDetailHeader header;

    public UserReviewClickListener(MerchantDetailFragment.MerchantDetailHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        MerchantDetailFragment fragment = header.fragment;
        // Nothing happens until the merchant has loaded, or when the fragment is not attached to a
        // BaseActivity.
        if (fragment.merchant == null || !(fragment.getActivity() instanceof BaseActivity)) {
            return;
        }
        ((BaseActivity) fragment.getActivity()).pushFragment(fragment, MerchantReviewFragment.newInstance(fragment.merchant), true);
    }
}
