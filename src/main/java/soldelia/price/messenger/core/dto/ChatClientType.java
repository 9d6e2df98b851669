/*
 * Holds the two lowercase client-type strings, member and merchant, behind a private constructor.
 */
package soldelia.price.messenger.core.dto;

public final class ChatClientType {
    public static final ChatClientType INSTANCE = new ChatClientType();

    public static final String MEMBER = "member";
    public static final String MERCHANT = "merchant";

    private ChatClientType() {
    }
}
