package soldelia.price.app;

import android.view.View;
import androidx.fragment.app.Fragment;

/** My profile's row that opens the referral buy history. */
public class ReferralClickListener implements View.OnClickListener {

    private static final String PAGE = "soldelia.price.app.ReferralHistoryFragment";

    public final MyProfileMainFragment fragment;

    public ReferralClickListener(MyProfileMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.showFragment(Fragment.instantiate(fragment.getActivity(), PAGE));
        }
    }
}
