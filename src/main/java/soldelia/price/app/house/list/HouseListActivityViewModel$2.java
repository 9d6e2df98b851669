/*
 * An RxJava Consumer that passes each Throwable it receives to CrashLogger.log; one stateless
 * shared INSTANCE serves every caller.
 */
package soldelia.price.app.house.list;

import soldelia.price.util.CrashLogger;
import io.reactivex.functions.Consumer;

final class HouseListActivityViewModel$2<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final HouseListActivityViewModel$2 INSTANCE = new HouseListActivityViewModel$2();

    HouseListActivityViewModel$2() {
    }

    @Override
    public final void accept(Throwable it) {
        CrashLogger.log(it);
    }
}
