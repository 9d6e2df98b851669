/*
 * Shared RxJava error consumer: it casts whatever it receives to Throwable and passes it to
 * CrashLogger.log.
 */
package soldelia.price.app.house.list;

import soldelia.price.util.CrashLogger;
import io.reactivex.functions.Consumer;

final class ErrorHandler<T> implements Consumer {
    public static final ErrorHandler INSTANCE = new ErrorHandler<>();

    @Override
    public final void accept(Object throwable) {
        CrashLogger.log((Throwable) throwable);
    }
}
