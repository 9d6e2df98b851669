/*
 * Stateless Function1 singleton returning Unit; the shared INSTANCE can be passed wherever a
 * Kotlin callback is required but its argument is not needed.
 */
package soldelia.price.app.general;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * No-op callback that ignores its argument.
 */
public final class NoOpResultFunction extends Lambda implements Function1 {

    public static final NoOpResultFunction INSTANCE = new NoOpResultFunction();

    public NoOpResultFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object it) {
        return Unit.INSTANCE;
    }

}
