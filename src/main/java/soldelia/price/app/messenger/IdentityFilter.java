/*
 * Predicate over the (type, reply) pairs that ConfigItemFlattener produces.
 */
package soldelia.price.app.messenger;

import android.text.TextUtils;

import io.reactivex.functions.Predicate;
import kotlin.Pair;
import soldelia.price.app.messenger.service.legacy.QuickReply;

/**
 * Keeps the quick replies under the config key meant for the identity (the member's role in the
 * chat, e.g. ChatIdentity.TradeBuyer).
 */
public final class IdentityFilter<T> implements Predicate<Pair<String, QuickReply>> {
    private final String configKey;
    private final String identity;

    public IdentityFilter(String configKey, String identity) {
        this.configKey = configKey;
        this.identity = identity;
    }

    @Override
    public boolean test(Pair<String, QuickReply> item) {
        // Both parts must match. TextUtils.equals treats two nulls as equal, so a null configKey
        // keeps lists that have no type. For example, key K and identity R keep only pairs (K,
        // reply with role R).
        return TextUtils.equals(configKey, item.getFirst()) && TextUtils.equals(identity, item.getSecond().getRole());
    }
}
