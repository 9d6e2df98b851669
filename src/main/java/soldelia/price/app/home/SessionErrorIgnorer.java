/*
 * Error callback for the session pipeline that does nothing.
 */
package soldelia.price.app.home;

import unnamed.cgc;

final class SessionErrorIgnorer<t> implements cgc {
    public static final SessionErrorIgnorer INSTANCE = new SessionErrorIgnorer();

    @Override
    public final void a(Object it) {
    }
}
