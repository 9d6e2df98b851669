/*
 * Starts a chat from the item details page through AppNavigator.startChat. It passes the
 * fragment's chatHelper, the "TRA" code, and the item's id and name. It does nothing while the
 * fragment is detached or no item is loaded.
 */
package soldelia.price.app.trade;

import android.view.View;

import soldelia.price.app.AppNavigator;

/** The seller's "view buyers" button: the chat rooms with the buyers about this item (the messenger's trade chats). */
public class ViewOfferClickListener implements View.OnClickListener {
    public final TradeProductDetailsFragment fragment;

    public ViewOfferClickListener(TradeProductDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Both are checked at tap time, because the button can be tapped after detaching or before
        // the item has arrived.
        if (fragment.getActivity() != null && fragment.tradeItem != null) {
            AppNavigator.startChat(fragment.chatHelper, fragment.getActivity(), null, null, "TRA",
                    fragment.tradeItem.getItemId(), false, fragment.tradeItem.getItemName(), null, null, false, false, null, 0);
        }
    }
}
