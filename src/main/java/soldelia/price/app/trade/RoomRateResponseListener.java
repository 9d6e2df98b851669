/*
 * Handles the reply to a rating submitted in the chat room. It always hides the loading indicator.
 * If the fragment is attached, it re-enables submit, and on success it marks the fragment rated,
 * logs the success, posts a type 8 action event and dismisses the form.
 */
package soldelia.price.app.trade;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

import soldelia.price.dto.TTradeRateItemWrapper;
import soldelia.price.util.Analytics;
import soldelia.price.util.AppUtils;

/** A rating given in a trade chat room was saved: the form closes and the room reads its state again. */
public class RoomRateResponseListener implements Response.Listener<TTradeRateItemWrapper> {

    public final TradeRateFragment fragment;

    public RoomRateResponseListener(TradeRateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(TTradeRateItemWrapper response) {
        // This is hidden before the attach check so the loading indicator never stays on screen.
        AppUtils.hideLoading();
        if (fragment.getActivity() == null) {
            return;
        }
        // The button is re-enabled even on failure, so the user can submit again.
        fragment.mBtnSubmit.setEnabled(true);
        if (response != null && response.getStatus() != null && response.getStatus().isSuccess()) {
            fragment.isRated = true;
            fragment.trackRateEvent(String.format(Analytics.FORMAT_SUCCESS, Analytics.SCREEN_TRADE_RATE));
            // Type 8 tells the chat room to reload its room info.
            EventBus.getDefault().post(new TradeActionEvent(8));
            fragment.dismiss();
        }
    }
}
