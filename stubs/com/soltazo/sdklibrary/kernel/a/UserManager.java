package com.soltazo.sdklibrary.kernel.a;

import com.soltazo.sdklibrary.SDKInstance;
import com.soltazo.sdklibrary.e.UserInfoManager;
import com.soltazo.sdklibrary.kernel.auth.AuthResultListener;
import com.soltazo.sdklibrary.kernel.dataModel.UserInfo;
import com.soltazo.sdklibrary.kernel.network.a.TokenInfo;

/** Stand-in for the JOOX SDK's user manager (not served by a registry): the user of the saved token. */
public class UserManager {
    private UserInfo user;

    public UserInfo c() {
        return user;
    }

    public void b() {
        user = null;
    }

    /** The signed-in user: known when a token is saved (succeeded), else failed. */
    public void requestUserInfo(AuthResultListener listener) {
        TokenInfo token = SDKInstance.getmInstance().getTokenInfo();
        if (token == null) {
            listener.onAuthFailed();
            return;
        }
        user = new UserInfo(token.token);
        UserInfoManager.a().a(user);
        listener.onAuthSucceeded();
    }
}
