/*
 * An RxJava Consumer that passes each Throwable to CrashLogger.log, sharing one stateless INSTANCE
 * among all callers.
 */
package soldelia.price.app.house.list;

import soldelia.price.util.CrashLogger;
import io.reactivex.functions.Consumer;

final class HouseSearchViewModel$b<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final HouseSearchViewModel$b INSTANCE = new HouseSearchViewModel$b();

    HouseSearchViewModel$b() {
    }

    @Override
    public final void accept(Throwable it) {
        CrashLogger.log(it);
    }
}
