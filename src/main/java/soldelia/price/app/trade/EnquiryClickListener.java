/*
 * Opens a chat with the seller of the shown item for a logged-in user; otherwise it asks the host
 * activity for a login, naming this fragment.
 */
package soldelia.price.app.trade;

import android.view.View;

import soldelia.price.app.BaseActivity;
import soldelia.price.util.LoginManager;

/** The buyer's enquiry button: a chat with the seller about the item (login first). */
public class EnquiryClickListener implements View.OnClickListener {
    public final TradeProductDetailsFragment fragment;

    public EnquiryClickListener(TradeProductDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A tap before the item has loaded, or after detach, does nothing.
        if (fragment.getActivity() == null || fragment.tradeItem == null) return;
        if (LoginManager.getInstance(fragment.getActivity()).isLoggedIn()) {
            TradeProductDetailsFragment.openChatWithSeller(fragment, false);
        } else {
            ((BaseActivity) fragment.getActivity()).requestLogin(fragment);
        }
    }
}
