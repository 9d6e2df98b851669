/*
 * Prints the stack trace of each Throwable it receives; its shared INSTANCE handles errors from
 * the chat room lookup made when the view is created.
 */
package soldelia.price.app.messenger;

import io.reactivex.functions.Consumer;

public final class ChatRoomErrorHandler<T> implements Consumer {
    public static final ChatRoomErrorHandler INSTANCE = new ChatRoomErrorHandler<>();

    @Override
    public void accept(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
