/*
 * Works as an Rx mapping function that turns the config's quick-reply lists into a flat sequence
 * of (type, reply) pairs, the shape that IdentityFilter tests and ReplyListMapper expands.
 */
package soldelia.price.app.messenger;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;
import kotlin.Pair;
import soldelia.price.app.messenger.service.legacy.QuickReply;
import soldelia.price.app.messenger.service.legacy.QuickReplyList;

/**
 * Each quick reply of the lists, paired with its list's type (the config key it stands under).
 */
public final class ConfigItemFlattener implements Function<List<QuickReplyList>, Iterable<Pair<String, QuickReply>>> {
    /**
     * The class holds no state, so one shared instance serves every stream.
     */
    public static final ConfigItemFlattener INSTANCE = new ConfigItemFlattener();

    @Override
    public Iterable<Pair<String, QuickReply>> apply(List<QuickReplyList> lists) {
        List<Pair<String, QuickReply>> items = new ArrayList<>();
        // lists must not be null. A list whose inner list is null adds nothing. For example, type
        // A with [r1, r2] gives (A, r1) and (A, r2).
        for (QuickReplyList list : lists) {
            if (list.getList() != null) {
                for (QuickReply reply : list.getList()) {
                    items.add(new Pair<>(list.getType(), reply));
                }
            }
        }
        return items;
    }
}
