/*
 * Error handler for the room's trade item lookup; it holds no state, so one shared instance serves
 * every room.
 */
package soldelia.price.app.messenger;

import io.reactivex.functions.Consumer;

/**
 * A product that could not be loaded leaves the room's product panel empty; the error is logged.
 */
public final class TradeProductErrorHandler implements Consumer<Throwable> {
    public static final TradeProductErrorHandler INSTANCE = new TradeProductErrorHandler();

    @Override
    public void accept(Throwable error) {
        // Only the stack trace is printed; nothing is shown to the member.
        error.printStackTrace();
    }
}
