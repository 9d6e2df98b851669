/*
 * Prints the stack trace of each Throwable it receives; its shared INSTANCE handles errors from
 * converting the chat partner's user id.
 */
package soldelia.price.app.messenger;

import io.reactivex.functions.Consumer;

public final class ChatEventErrorHandler<T> implements Consumer {
    public static final ChatEventErrorHandler INSTANCE = new ChatEventErrorHandler<>();

    @Override
    public void accept(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
