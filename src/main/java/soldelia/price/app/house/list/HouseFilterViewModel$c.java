package soldelia.price.app.house.list;

import io.reactivex.functions.BiFunction;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the count and drops the timer tick, which only sets the minimum delay of one second before
 * the count shows.
 */
final class HouseFilterViewModel$c<T1, T2, R> implements BiFunction<Long, Integer, Integer> {
    public static final HouseFilterViewModel$c INSTANCE;
    
    @Override
    public final Integer apply(Long t1, Integer t2) {
        Intrinsics.checkParameterIsNotNull(t1, "t1");
        Intrinsics.checkParameterIsNotNull(t2, "t2");
        return t2;
    }
    
    static {
        INSTANCE = new HouseFilterViewModel$c();
    }
    
    HouseFilterViewModel$c() {
        super();
    }
}
