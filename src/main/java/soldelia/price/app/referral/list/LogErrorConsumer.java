/*
 * Error handler that passes any throwable to the crash logger; the view model uses it when the
 * initial filter load fails.
 */
package soldelia.price.app.referral.list;

import unnamed.Consumer;
import soldelia.price.util.CrashLogger;

final class LogErrorConsumer implements Consumer<Throwable> {
    public static final LogErrorConsumer instance;

    @Override
    public final void accept(Throwable throwable) {
        CrashLogger.logError(throwable);
    }

    static {
        instance = new LogErrorConsumer();
    }
}
