/*
 * Map step that passes on the count field of an unread reply; the shared instance holds no state.
 */
package soldelia.price.app.messenger;

import io.reactivex.functions.Function;
import soldelia.price.service.ChatService;

/**
 * The number of unread messages.
 */
public final class UnreadCountMapper implements Function<ChatService.Unread, Integer> {
    public static final UnreadCountMapper INSTANCE = new UnreadCountMapper();

    @Override
    public Integer apply(ChatService.Unread unread) {
        // Nothing else in the reply is read.
        return unread.count;
    }
}
