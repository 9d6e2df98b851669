package soldelia.price.messenger.core.dto;

import p0.u.c.DefaultConstructorMarker;

public abstract class MessageContent {

    public static final Companion Companion = new Companion(null);
    /**
     * Wire values of the content "type" field. Several differ from their names, such as PROD,
     * OFFER, IMG and RBO.
     */
    public static final String TEXT = "TXT";
    /**
     * HTML and LOCATION have no case in MessageContentDeserializer, so they come back as null.
     */
    public static final String HTML = "HTML";
    public static final String URL = "URL";
    public static final String LOCATION = "LOCATION";
    public static final String PRODUCT = "PROD";
    public static final String TRADE_EVENT = "OFFER";
    public static final String IMAGE = "IMG";
    public static final String SYSTEM = "SYSTEM";
    public static final String UNREAD_COUNT_MSG = "UNREAD_COUNT_MSG";
    public static final String RB_ORDER = "RBO";
    public static final String PENDING_PRODUCT = "PENDING_PRODUCT";
    public static final String QUOTATION_ENQUIRY = "QUOTATION_ENQUIRY";

    public abstract String getType();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
