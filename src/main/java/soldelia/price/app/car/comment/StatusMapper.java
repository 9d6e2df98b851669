/*
 * Maps a wrapped server reply to the status it carries, so later steps see only the status. It has
 * no state, so the single INSTANCE is shared.
 */
package soldelia.price.app.car.comment;

import io.reactivex.functions.Function;

import soldelia.price.base.dto.TStatus;
import soldelia.price.dto.TStatusWrapper;

/** A reply to its status. */
public final class StatusMapper implements Function<TStatusWrapper, TStatus> {
    public static final StatusMapper INSTANCE = new StatusMapper();

    @Override
    public TStatus apply(TStatusWrapper it) {
        return it.getStatus();
    }
}
