/*
 * Opens the favourite merchants page from the profile, creating it from its class name with no
 * arguments.
 */
package soldelia.price.app;

import android.view.View;
import androidx.fragment.app.Fragment;

/** My profile's row that opens the favourite merchants. */
public class FavMerchantClickListener implements View.OnClickListener {

    private static final String PAGE = MyFavMerchantFragment.class.getName();

    public final MyProfileMainFragment fragment;

    public FavMerchantClickListener(MyProfileMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tap is ignored while the profile is detached, because instantiate needs a context.
        if (fragment.getActivity() != null) {
            fragment.showFragment(Fragment.instantiate(fragment.getActivity(), PAGE));
        }
    }
}
