package soldelia.price.messenger.core.dto;

import p0.u.c.DefaultConstructorMarker;

public abstract class ChatMeta {
    /**
     * These two values select the subclass in ChatMetaDeserializer. Any other type deserializes to
     * null.
     */
    public static final String RB = "RB_RELATED";
    public static final String TRADE = "TRADE_RELATED";

    public static final Companion Companion = new Companion(null);

    public abstract String getType();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
