/*
 * Builds a fresh session object on every getInstance call, copying the member LoginManager holds
 * at that moment; nothing is cached, so an instance kept around does not follow later logins or
 * logouts.
 */
package soldelia.price.util;

import android.content.Context;

import soldelia.price.dto.TMember;

/** The session of the old second-hand screens: the logged-in member (null when nobody is), read when asked. */
public class AppSession {

    public TMember member;

    public static AppSession getInstance(Context context) {
        AppSession session = new AppSession();
        session.member = LoginManager.getInstance(context).getMember();
        return session;
    }
}
