/*
 * Shared stateless singleton error consumer that only forwards the throwable to CrashLogger, used
 * for the status text stream.
 */
package soldelia.price.app.house.creation;

import io.reactivex.functions.Consumer;
import soldelia.price.util.CrashLogger;

final class LogErrorConsumer<T> implements Consumer {
    public static final LogErrorConsumer INSTANCE = new LogErrorConsumer();

    @Override
    public final void accept(Object value){
        CrashLogger.logException((Throwable)value);
    }
}
