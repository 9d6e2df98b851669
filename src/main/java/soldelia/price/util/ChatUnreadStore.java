/*
 * Adapts a pushed unread count onto MemberManager's counter. setUnread parses the text and stores
 * it, and notifyChanged dispatches the counter's total, so callers set first and notify after.
 * Each getInstance builds a new wrapper around MemberManager.getInstance.
 */
package soldelia.price.util;

import android.content.Context;

/** The chat's total unread count as a push sets it: MemberManager's counter, told to the screens by notifyChanged. */
public final class ChatUnreadStore {

    private final MemberManager memberManager;

    private ChatUnreadStore(Context context) {
        memberManager = MemberManager.getInstance(context);
    }

    public static ChatUnreadStore getInstance(Context context) {
        return new ChatUnreadStore(context);
    }

    /**
     * How a null or non-numeric count is parsed is decided by NumberHelper.parseInt.
     */
    public void setUnread(String count) {
        memberManager.counter.setTotalMsgCount(NumberHelper.parseInt(count));
    }

    /** The counter writes through to its preferences: nothing is left to save. */
    public void save() {
    }

    public void notifyChanged() {
        memberManager.dispatchTotal(memberManager.counter.total());
    }
}
