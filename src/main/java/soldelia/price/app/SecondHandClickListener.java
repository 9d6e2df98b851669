package soldelia.price.app;

import android.view.View;
import androidx.fragment.app.Fragment;

/** My profile's row that opens the member's second-hand trade page. */
public class SecondHandClickListener implements View.OnClickListener {

    private static final String PAGE = "soldelia.price.app.trade.MyTradeMainFragment";

    public final MyProfileMainFragment fragment;

    public SecondHandClickListener(MyProfileMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.showFragment(Fragment.instantiate(fragment.getActivity(), PAGE));
        }
    }
}
