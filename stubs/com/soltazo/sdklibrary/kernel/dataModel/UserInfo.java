package com.soltazo.sdklibrary.kernel.dataModel;

/** Stand-in for the JOOX SDK's signed-in user (not served by a registry). */
public class UserInfo {
    public final String openId;

    public UserInfo(String openId) {
        this.openId = openId;
    }
}
