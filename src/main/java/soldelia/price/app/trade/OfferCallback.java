/*
 * Listens for the server's reply to a submitted offer. Only a reply with a success status does
 * anything: it records the offer success in analytics through the fragment. An empty reply, a
 * missing status or a failure leaves the room unchanged.
 */
package soldelia.price.app.trade;

import com.android.volley.Response;

import soldelia.price.dto.TStatusWrapper;
import soldelia.price.util.Analytics;

/** The reply to a submitted offer; the offer itself comes back as a trade message in the room. */
public class OfferCallback implements Response.Listener<TStatusWrapper> {

    public final TradeMessageFragment fragment;

    public OfferCallback(TradeMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(TStatusWrapper response) {
        // Each link in the chain is checked, so a null reply or null status counts as not
        // successful.
        if (response != null && response.getStatus() != null && response.getStatus().isSuccess()) {
            fragment.trackAction(String.format(Analytics.FORMAT_SUCCESS, Analytics.ACTION_OFFER), null);
        }
    }
}
