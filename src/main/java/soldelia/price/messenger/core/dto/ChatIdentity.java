/*
 * Constants naming the buyer and seller trade roles; only the single INSTANCE can exist.
 */
package soldelia.price.messenger.core.dto;

public final class ChatIdentity {
    public static final ChatIdentity INSTANCE = new ChatIdentity();

    public static final String TradeBuyer = "TradeBuyer";
    public static final String TradeSeller = "TradeSeller";

    private ChatIdentity() {
    }
}
