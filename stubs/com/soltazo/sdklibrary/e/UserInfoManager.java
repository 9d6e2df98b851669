package com.soltazo.sdklibrary.e;

import com.soltazo.sdklibrary.kernel.dataModel.UserInfo;

/** Stand-in for the JOOX SDK's user info store (not served by a registry). */
public final class UserInfoManager {
    private static final UserInfoManager INSTANCE = new UserInfoManager();
    public UserInfo userInfo;

    public static UserInfoManager a() {
        return INSTANCE;
    }

    public void a(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
