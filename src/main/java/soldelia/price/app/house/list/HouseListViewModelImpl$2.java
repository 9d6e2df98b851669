/*
 * An RxJava Consumer that passes each Throwable to CrashLogger.log; a single stateless shared
 * INSTANCE serves all callers.
 */
package soldelia.price.app.house.list;

import soldelia.price.util.CrashLogger;
import io.reactivex.functions.Consumer;

final class HouseListViewModelImpl$2<T> implements Consumer<Throwable> {
    public static final HouseListViewModelImpl$2 INSTANCE = new HouseListViewModelImpl$2();

    HouseListViewModelImpl$2() {
    }

    @Override
    public final void accept(Throwable it) {
        CrashLogger.log(it);
    }
}
