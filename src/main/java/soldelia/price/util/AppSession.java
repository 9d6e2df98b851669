package soldelia.price.util;

import android.content.Context;

import soldelia.price.dto.TMember;

/** The session of the old second-hand screens: the logged-in member (null when nobody is), read when asked. */
public class AppSession {

    public TMember member;
    public TMember d;

    public static AppSession getInstance(Context context) {
        AppSession session = new AppSession();
        session.member = session.d = LoginManager.getInstance(context).getMember();
        return session;
    }

    public static AppSession a(Context context) {
        return getInstance(context);
    }
}
