/*
 * Handles the room's last-offer reply. It maps the offer status to an action-bar state, overrides
 * that state for a seller whose mobile number is not verified, applies the state and refreshes the
 * canned text.
 */
package soldelia.price.app.trade;

import com.android.volley.Response;

import soldelia.price.app.trade.dto.TTradeLastOfferWrapper;
import soldelia.price.app.trade.dto.TTradeOffer;

/**
 * Sets the room's action bar from its last offer: none, rejected or withdrawn 1, open 2, accepted 3,
 * sold 4. A seller whose mobile number is not verified gets state 5 (no actions).
 */
public class RoomInfoSuccess implements Response.Listener<TTradeLastOfferWrapper> {

    public final TradeMessageFragment fragment;

    public RoomInfoSuccess(TradeMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(TTradeLastOfferWrapper response) {
        // The reply is dropped once the activity, the action view or the room info is gone.
        if (fragment.getActivity() == null || fragment.actionView == null || fragment.roomInfo == null) {
            return;
        }
        TTradeOffer offer = response == null ? null : response.getTradeOffer();
        String status = offer == null ? "" : offer.getOfferStatus();
        // For example, "accept" gives 3. A null offer gives an empty status and so 1, as does any
        // status not listed here.
        int state = "open".equals(status) ? 2 : "accept".equals(status) ? 3 : "sold".equals(status) ? 4 : 1;
        // The seller check runs last so that it overrides whatever the offer status gave.
        if (fragment.roomInfo.isSeller() && !fragment.isMobileVerified()) {
            state = 5;
        }
        fragment.actionView.setActionState(state);
        fragment.refreshCannedText();
    }
}
