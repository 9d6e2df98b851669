/*
 * Click handler that opens the trade main page through the profile fragment.
 */
package soldelia.price.app;

import android.view.View;

/** My profile's row that opens the member's second-hand trade page. */
public class SecondHandClickListener implements View.OnClickListener {

    public final MyProfileMainFragment fragment;

    public SecondHandClickListener(MyProfileMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A detached fragment has no activity, so the click is ignored then.
        if (fragment.getActivity() != null) {
            fragment.showFragment(new soldelia.price.app.trade.MyTradeMainFragment());
        }
    }
}
