/*
 * A Kotlin Function1 predicate that matches the soft references in RemoteConfigModel.listeners
 * pointing at one listener instance. The match is by identity, not equals, and a null reference
 * never matches.
 */
package soldelia.price.base;

import java.lang.ref.SoftReference;

import kotlin.jvm.functions.Function1;
import soldelia.price.app.fx.RemoteConfigModel;

/**
 * Matches the soft references in RemoteConfigModel.listeners that point at one listener; used to
 * remove that listener's entries.
 */
public final class ListenerReferenceMatcher
        implements Function1<SoftReference<RemoteConfigModel.RemoteConfigListener>, Boolean> {

    private final RemoteConfigModel.RemoteConfigListener listener;

    public ListenerReferenceMatcher(RemoteConfigModel.RemoteConfigListener listener) {
        this.listener = listener;
    }

    @Override
    public Boolean invoke(SoftReference<RemoteConfigModel.RemoteConfigListener> reference) {
        // A cleared reference yields null, so it matches only a matcher built with a null
        // listener.
        return reference != null && reference.get() == listener;
    }
}
