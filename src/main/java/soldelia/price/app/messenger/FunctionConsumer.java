/*
 * Adapts a Kotlin function to an RxJava Consumer so it can be passed to subscribe; the function's
 * return value is discarded.
 */
package soldelia.price.app.messenger;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

/**
 * A consumer that hands each value to a function.
 */
public final class FunctionConsumer implements Consumer<Object> {
    private final Function1<Object, ?> function;

    public FunctionConsumer(Function1<Object, ?> function) {
        this.function = function;
    }

    @Override
    public void accept(Object value) {
        // An exception thrown by the function reaches the Rx caller.
        function.invoke(value);
    }
}
