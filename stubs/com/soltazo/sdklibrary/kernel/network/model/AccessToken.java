package com.soltazo.sdklibrary.kernel.network.model;

import com.soltazo.sdklibrary.kernel.network.a.TokenInfo;

/** Stand-in for the JOOX SDK's access token of a sign-in (not served by a registry). */
public class AccessToken extends TokenInfo {
    public AccessToken(String token, long expireTime) {
        super(token, expireTime);
    }
}
