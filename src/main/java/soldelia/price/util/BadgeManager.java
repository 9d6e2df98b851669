/*
 * Turns the unread counts a push carries into numbers on MemberManager's counter, then refresh
 * tells the screens; the set calls come first, since refresh reads the counter as they left it.
 */
package soldelia.price.util;

import android.content.Context;

/**
 * The unread badges as a push sets them: the trade and IM (referral) counts of MemberManager's
 * counter, kept in its preferences, shown again by refresh.
 */
public final class BadgeManager {

    private final MemberManager memberManager;

    private BadgeManager(Context context) {
        memberManager = MemberManager.getInstance(context);
    }

    public static BadgeManager getInstance(Context context) {
        // Each call builds a new instance, but they all write to the same MemberManager counter.
        return new BadgeManager(context);
    }

    public void setTradeUnread(String count) {
        // The push gives the count as text; NumberHelper turns it into the int the counter stores.
        memberManager.counter.setTradeMsgCount(NumberHelper.parseInt(count));
    }

    public void setImUnread(String count) {
        memberManager.counter.setReferralMsgCount(NumberHelper.parseInt(count));
    }

    /** The counter writes through to its preferences: nothing is left to save. */
    public void save() {
    }

    /** Tells the screens showing counts the new ones, and the total. */
    public void refresh() {
        memberManager.refresh();
        // The total is read after refresh, from the counter as the set calls left it.
        memberManager.dispatchTotal(memberManager.counter.total());
    }
}
