/*
 * Error callback for the post-ended delay that does nothing, so a failing delay never fires
 * readyEvent.
 */
package soldelia.price.app.home;

import unnamed.cgc;

final class ReadyDelayErrorIgnorer<t> implements cgc {
    public static final ReadyDelayErrorIgnorer INSTANCE = new ReadyDelayErrorIgnorer();

    @Override
    public final void a(Object it) {
    }
}
