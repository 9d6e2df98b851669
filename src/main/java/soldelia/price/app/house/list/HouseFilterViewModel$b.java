package soldelia.price.app.house.list;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns any count failure into 0 so the zip with the timer still emits and loading ends.
 */
final class HouseFilterViewModel$b<T, R> implements Function<Throwable, Integer> {
    public static final HouseFilterViewModel$b INSTANCE;
    
    @Override
    public final Integer apply(Throwable it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return 0;
    }
    
    static {
        INSTANCE = new HouseFilterViewModel$b();
    }
    
    HouseFilterViewModel$b() {
        super();
    }
}
