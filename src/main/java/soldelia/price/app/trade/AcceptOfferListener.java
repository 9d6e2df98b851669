/*
 * Sends the positive answer "Y" to the chat room's offer when the dialog button it is set on is
 * tapped.
 */
package soldelia.price.app.trade;

import android.content.DialogInterface;

/** Confirms accepting the offer of the trade chat room. */
public class AcceptOfferListener implements DialogInterface.OnClickListener {

    public final TradeMessageFragment fragment;

    public AcceptOfferListener(TradeMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The reply goes through the fragment, which owns the request and the room state; this
        // listener keeps no state of its own.
        fragment.respondToOffer("Y");
    }
}
