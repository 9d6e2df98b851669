/*
 * Holds one reusable onError consumer that prints the stack trace and does nothing more.
 */
package soldelia.price.util;

import io.reactivex.functions.Consumer;

/** Shared Rx callbacks. */
public final class RxActions {

    /** Logs an error that needs no other handling. */
    public static final Consumer<Throwable> ON_ERROR = Throwable::printStackTrace;

    private RxActions() {
    }
}
