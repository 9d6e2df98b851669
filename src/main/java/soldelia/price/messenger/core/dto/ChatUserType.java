/*
 * Three-letter user-type codes for member, merchant and guest, distinct from ChatClientType's
 * lowercase strings.
 */
package soldelia.price.messenger.core.dto;

public final class ChatUserType {
    public static final ChatUserType INSTANCE = new ChatUserType();

    public static final String MEMBER = "MEM";
    public static final String MERCHANT = "MER";
    public static final String GUEST = "GST";

    private ChatUserType() {
    }
}
