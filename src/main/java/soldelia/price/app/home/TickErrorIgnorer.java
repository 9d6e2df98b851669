/*
 * Error callback for the overlay tick that does nothing.
 */
package soldelia.price.app.home;

import unnamed.cgc;

final class TickErrorIgnorer<t> implements cgc {
    public static final TickErrorIgnorer INSTANCE = new TickErrorIgnorer();

    @Override
    public final void a(Object it) {
    }
}
