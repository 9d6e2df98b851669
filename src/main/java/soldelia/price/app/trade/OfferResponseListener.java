/*
 * Handles the reply to a room status change. The progress dialog is always hidden first. The
 * fragment is then asked to reload its room info, but only when it is still attached and the reply
 * carries a success status.
 */
package soldelia.price.app.trade;

import com.android.volley.Response;

import soldelia.price.dto.TStatusWrapper;
import soldelia.price.util.AppUtils;

/** The reply to a room status change (status): the room info is read again once it is done. */
public class OfferResponseListener implements Response.Listener<TStatusWrapper> {

    public final TradeMessageFragment fragment;
    public final String status;

    public OfferResponseListener(TradeMessageFragment fragment, String status) {
        this.fragment = fragment;
        this.status = status;
    }

    @Override
    public void onResponse(TStatusWrapper response) {
        // This is dismissed before the checks so that a detached fragment or a failed reply never
        // leaves the dialog on screen.
        AppUtils.dismissProgressDialog();
        if (fragment.getActivity() != null && response != null && response.getStatus() != null
                && response.getStatus().isSuccess()) {
            fragment.reloadRoomInfo();
        }
    }
}
