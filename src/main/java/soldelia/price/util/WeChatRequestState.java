/*
 * Static wrappers over the base library's TUtil for WeChat's pending content request. The pending
 * flag and the transaction id are separate values, and clearTransaction and clearRequest each
 * remove only their own.
 */
package soldelia.price.util;

import android.content.Context;

/**
 * A request WeChat made of the app for content to send back (kept in the WeChat share preferences
 * of the old base library): whether one is pending and its transaction id.
 */
public final class WeChatRequestState {

    private WeChatRequestState() {
    }

    public static boolean hasRequest(Context context) {
        return soldelia.price.base.util.TUtil.isWXAttachment(context);
    }

    public static String getTransaction(Context context) {
        return soldelia.price.base.util.TUtil.getWXTransaction(context);
    }

    public static void clearTransaction(Context context) {
        soldelia.price.base.util.TUtil.removeWXTransaction(context);
    }

    public static void clearRequest(Context context) {
        soldelia.price.base.util.TUtil.removeIsWXAttachment(context);
    }
}
