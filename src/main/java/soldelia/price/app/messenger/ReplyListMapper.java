/*
 * Rx function that expands a (type, reply) pair into its reply strings, for example after
 * IdentityFilter.
 */
package soldelia.price.app.messenger;

import java.util.Collections;
import java.util.List;

import io.reactivex.functions.Function;
import kotlin.Pair;
import soldelia.price.app.messenger.service.legacy.QuickReply;

/**
 * The reply texts of a quick reply.
 */
public final class ReplyListMapper implements Function<Pair<String, QuickReply>, List<String>> {
    public static final ReplyListMapper INSTANCE = new ReplyListMapper();

    @Override
    public List<String> apply(Pair<String, QuickReply> item) {
        List<String> replies = item.getSecond().getReplies();
        // Null becomes an empty list, so nothing is emitted for that reply instead of a null
        // value.
        return replies != null ? replies : Collections.<String>emptyList();
    }
}
