/*
 * Marks the chat room's product sold after confirmation: it shows a progress dialog, sends
 * markTradeSold with the room's product id, and on a success status logs the action and reloads
 * the room info. Failures go to the fragment's TradeActionErrorHandler tagged "MARK_SOLD".
 */
package soldelia.price.app.trade;

import android.content.DialogInterface;

import com.android.volley.Response;

import soldelia.price.dto.TStatusWrapper;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.Analytics;
import soldelia.price.util.AppUtils;

/** Confirms marking the room's item sold; the room info is read again once it is. */
public class MarkSoldListener implements DialogInterface.OnClickListener {

    public final TradeMessageFragment fragment;

    public MarkSoldListener(TradeMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The room info supplies the product id, so without it no request is made.
        if (fragment.getActivity() == null || fragment.roomInfo == null) {
            return;
        }
        AppUtils.showProgressDialog(fragment.getActivity());
        // The request is created through createSafely with the fragment; the product id is read
        // now, at the time of the click.
        TPhoneService.createSafely(fragment).markTradeSold(new Response.Listener<TStatusWrapper>() {
            @Override
            public void onResponse(TStatusWrapper response) {
                // Dismissed before any check, so the dialog also closes when the fragment is gone
                // or the status is not a success.
                AppUtils.dismissProgressDialog();
                if (fragment.getActivity() != null && response != null && response.getStatus() != null
                        && response.getStatus().isSuccess()) {
                    fragment.trackAction(String.format(Analytics.FORMAT_SUCCESS, Analytics.ACTION_MARK_SOLD), null);
                    // Reloading pulls the room's new sold state from the server, not from a local
                    // change.
                    fragment.reloadRoomInfo();
                }
            }
        }, fragment.new TradeActionErrorHandler(fragment.getActivity(), "MARK_SOLD"), fragment.roomInfo.getProductId());
    }
}
