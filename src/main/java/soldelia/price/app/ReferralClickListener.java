/*
 * Click listener that opens a new history page through the profile fragment.
 */
package soldelia.price.app;

import android.view.View;

/** My profile's row that opens the referral buy history. */
public class ReferralClickListener implements View.OnClickListener {

    public final MyProfileMainFragment fragment;

    public ReferralClickListener(MyProfileMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With the fragment detached, the click is ignored.
        if (fragment.getActivity() != null) {
            fragment.showFragment(ReferralHistoryFragment.newInstance());
        }
    }
}
