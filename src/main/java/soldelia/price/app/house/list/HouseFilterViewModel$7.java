package soldelia.price.app.house.list;

import io.reactivex.functions.Consumer;
import soldelia.price.util.CrashLogger;

/**
 * Error handler for refresh requests: only logs the throwable and lets the screen carry on.
 */
final class HouseFilterViewModel$7<T> implements Consumer<Throwable> {
    public static final HouseFilterViewModel$7 INSTANCE;
    
    @Override
    public final void accept(Throwable it) {
        CrashLogger.logError(it);
    }
    
    static {
        INSTANCE = new HouseFilterViewModel$7();
    }
    
    HouseFilterViewModel$7() {
        super();
    }
}
