/*
 * Error callback for the visibility pipeline that does nothing, so no preference is saved after an
 * error.
 */
package soldelia.price.app.home;

import unnamed.cgc;

final class VisibilityErrorIgnorer<t> implements cgc {
    public static final VisibilityErrorIgnorer INSTANCE = new VisibilityErrorIgnorer();

    @Override
    public final void a(Object it) {
    }
}
