/*
 * Error handler for the room's last-offer request. It passes the fragment's activity to
 * ErrorHandler and adds nothing of its own, so the action bar keeps its previous state.
 */
package soldelia.price.app.trade;

import soldelia.price.app.ErrorHandler;

/** A failed last-offer request of the trade chat room leaves its action bar as it is. */
public class RoomInfoError extends ErrorHandler {

    public RoomInfoError(TradeMessageFragment fragment) {
        super(fragment.getActivity());
    }
}
