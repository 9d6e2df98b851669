/*
 * Handles the answer to a rating sent from a chat room: it always hides the loading indicator and,
 * on a success status, marks the form rated, logs the event and closes it.
 */
package soldelia.price.app.trade;

import com.android.volley.Response;

import soldelia.price.dto.TTradeRateItemWrapper;
import soldelia.price.util.Analytics;
import soldelia.price.util.AppUtils;

/** A rating given from a messenger chat room was saved: the form closes. */
public class ChatRoomRateResponseListener implements Response.Listener<TTradeRateItemWrapper> {

    public final TradeRateFragment fragment;

    public ChatRoomRateResponseListener(TradeRateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(TTradeRateItemWrapper response) {
        // Hidden before the activity check, so the indicator goes away even when the form is
        // already gone.
        AppUtils.hideLoading();
        if (fragment.getActivity() == null) {
            return;
        }
        // The button is enabled again for any answer, so after a failed status the user can submit
        // again from the form that stays open.
        fragment.mBtnSubmit.setEnabled(true);
        // Each link is checked, so a missing body or status counts as failure.
        if (response != null && response.getStatus() != null && response.getStatus().isSuccess()) {
            fragment.isRated = true;
            fragment.trackRateEvent(String.format(Analytics.FORMAT_SUCCESS, Analytics.SCREEN_TRADE_RATE));
            fragment.dismiss();
        }
    }
}
