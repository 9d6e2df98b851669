/*
 * Supplies the current member: the logged-in member held by LoginManager, or else a guest created
 * with the factory. getInstance keeps the first factory built, so later calls reuse its Context
 * and guest whatever Context they pass.
 */
package soldelia.price.dto;

import android.content.Context;

import soldelia.price.util.LoginManager;
import soldelia.price.util.AppStrings;

public class MemberFactory {
    private static MemberFactory _instance = null;
    private Context context = null;
    private TGuest guest = new TGuest();

    public MemberFactory(Context context) {
        this.context = context;
        guest = new TGuest();
    }

    public static MemberFactory getInstance(Context context) {
        if(_instance == null) {
            _instance = new MemberFactory(context);
        }

        return _instance;
    }

    public TGuest getGuest() {
        return this.guest;
    }

    /**
     * Checks login state on each call, so the result switches as soon as LoginManager reports a
     * login or logout; the guest is returned as a TMember.
     */
    public TMember getMember() {
        TMember mem = null;
        if(LoginManager.getInstance(context).isLoggedIn()) {
            LoginManager loginManager = LoginManager.getInstance(context);
            String defaultValue = AppStrings.DEFAULT_VALUE;
            mem = loginManager.member;
        } else {
            mem = this.guest;
        }
        return mem;
    }
}
