package soldelia.price.app.house.list;

import io.reactivex.functions.Consumer;
import soldelia.price.util.CrashLogger;

/**
 * Shared error handler for the suggestion stream: logs and keeps the stream's failure from
 * crashing the app.
 */
final class HouseAutoCompleteViewModel$2<T> implements Consumer<Throwable> {
    public static final HouseAutoCompleteViewModel$2 INSTANCE;
    
    @Override
    public final void accept(Throwable it) {
        CrashLogger.logError(it);
    }
    
    static {
        INSTANCE = new HouseAutoCompleteViewModel$2();
    }
    
    HouseAutoCompleteViewModel$2() {
        super();
    }
}
