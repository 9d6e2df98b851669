/*
 * Listens for the reply to a withdrawn offer. Only a successful status records the withdrawal in
 * analytics through the fragment. A null or failed reply changes nothing here, since the room
 * learns of the withdrawal from its messages.
 */
package soldelia.price.app.trade;

import com.android.volley.Response;

import soldelia.price.dto.TStatusWrapper;
import soldelia.price.util.Analytics;

/** The reply to a withdrawn offer; the room hears of it as a trade message. */
public class RetractResponseListener implements Response.Listener<TStatusWrapper> {

    public final TradeMessageFragment fragment;

    public RetractResponseListener(TradeMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(TStatusWrapper response) {
        if (response != null && response.getStatus() != null && response.getStatus().isSuccess()) {
            fragment.trackAction(String.format(Analytics.FORMAT_SUCCESS, Analytics.ACTION_RETRACT), null);
        }
    }
}
