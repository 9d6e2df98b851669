/*
 * Holds static factories and is never instantiated. toMerchantChatUser sets only the type and
 * price user id, leaving the name and other details null and online false.
 */
package soldelia.price.messenger.core.dto;

/**
 * Chat users made from the price site's ids.
 */
public final class ChatUserKt {

    private ChatUserKt() {
    }

    /** The merchant with this price site id; its chat id is filled in once converted. */
    public static ChatUser toMerchantChatUser(String merchantId) {
        return new ChatUser("", ChatUserType.MERCHANT, merchantId, null, null, null, null, false);
    }
}
