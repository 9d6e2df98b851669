package soldelia.price.app.house.list;

import io.reactivex.functions.Consumer;
import soldelia.price.util.CrashLogger;

/**
 * Error handler for filter updates: only logs, so the view model keeps running.
 */
final class HouseFilterViewModel$5<T> implements Consumer<Throwable> {
    public static final HouseFilterViewModel$5 INSTANCE;
    
    @Override
    public final void accept(Throwable it) {
        CrashLogger.logError(it);
    }
    
    static {
        INSTANCE = new HouseFilterViewModel$5();
    }
    
    HouseFilterViewModel$5() {
        super();
    }
}
