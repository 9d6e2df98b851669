/*
 * Holds two small pieces of the referral buy flow. newInstance hands a finished buy's record to
 * ReferralDetailFactory for its page, and OpenChatEvent carries the id of the buy whose chat
 * should open.
 */
package soldelia.price.util;

import androidx.fragment.app.Fragment;

import soldelia.price.dto.TReferralBuyHistory;

/** The page a finished referral buy goes on to (its record), and the IM chat's request to open one. */
public final class ChatIntentFactory {
    private ChatIntentFactory() {
    }

    public static Fragment newInstance(TReferralBuyHistory history) {
        return ReferralDetailFactory.create(history);
    }

    /** Posted for the IM chat: open the chat of the referral buy with this id. */
    public static final class OpenChatEvent {
        public final String referralBuyId;

        public OpenChatEvent(String referralBuyId) {
            this.referralBuyId = referralBuyId;
        }
    }
}
