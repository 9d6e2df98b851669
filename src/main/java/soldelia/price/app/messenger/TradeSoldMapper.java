/*
 * Checks a status reply inside an Rx map step, turning a reported error into a stream error.
 */
package soldelia.price.app.messenger;

import io.reactivex.functions.Function;
import soldelia.price.app.messenger.service.legacy.TStatusWrapper;

/**
 * Passes a successful reply on; a reply whose status is an error fails with its message.
 */
public final class TradeSoldMapper implements Function<TStatusWrapper, TStatusWrapper> {
    public static final TradeSoldMapper INSTANCE = new TradeSoldMapper();

    @Override
    public TStatusWrapper apply(TStatusWrapper reply) {
        // A reply with no status counts as success, and only a type of exactly "error" fails. Its
        // message becomes the exception's message and reaches the subscriber's error handler.
        if (reply.getStatus() != null && "error".equals(reply.getStatus().getType())) {
            throw new IllegalStateException(reply.getStatus().getMessage());
        }
        return reply;
    }
}
