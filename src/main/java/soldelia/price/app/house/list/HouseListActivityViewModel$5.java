/*
 * An RxJava Consumer that passes each Throwable it receives to CrashLogger.log; one stateless
 * shared INSTANCE serves every caller.
 */
package soldelia.price.app.house.list;

import soldelia.price.util.CrashLogger;
import io.reactivex.functions.Consumer;

final class HouseListActivityViewModel$5<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final HouseListActivityViewModel$5 INSTANCE = new HouseListActivityViewModel$5();

    HouseListActivityViewModel$5() {
    }

    @Override
    public final void accept(Throwable it) {
        CrashLogger.log(it);
    }
}
