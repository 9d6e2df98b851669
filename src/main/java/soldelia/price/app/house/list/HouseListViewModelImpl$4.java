/*
 * An RxJava Consumer that passes each Throwable to CrashLogger.log; a single stateless shared
 * INSTANCE serves all callers.
 */
package soldelia.price.app.house.list;

import soldelia.price.util.CrashLogger;
import io.reactivex.functions.Consumer;

final class HouseListViewModelImpl$4<T> implements Consumer<Throwable> {
    public static final HouseListViewModelImpl$4 INSTANCE = new HouseListViewModelImpl$4();

    HouseListViewModelImpl$4() {
    }

    @Override
    public final void accept(Throwable it) {
        CrashLogger.log(it);
    }
}
