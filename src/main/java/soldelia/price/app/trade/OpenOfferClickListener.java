/*
 * Click handler for the buyer's offer button. A logged-in user gets the seller chat opened with
 * the offer flag set to true. Otherwise the hosting BaseActivity is asked to run its login flow
 * for this fragment.
 */
package soldelia.price.app.trade;

import android.view.View;

import soldelia.price.app.BaseActivity;
import soldelia.price.util.LoginManager;

/** The buyer's offer button: a chat with the seller opened on the offer form (login first). */
public class OpenOfferClickListener implements View.OnClickListener {
    public final TradeProductDetailsFragment fragment;

    public OpenOfferClickListener(TradeProductDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when the fragment is detached or the item has not loaded yet, since both
        // are needed to open the chat.
        if (fragment.getActivity() == null || fragment.tradeItem == null) return;
        if (LoginManager.getInstance(fragment.getActivity()).isLoggedIn()) {
            TradeProductDetailsFragment.openChatWithSeller(fragment, true);
        } else {
            ((BaseActivity) fragment.getActivity()).requestLogin(fragment);
        }
    }
}
