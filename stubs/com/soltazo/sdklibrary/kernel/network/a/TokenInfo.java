package com.soltazo.sdklibrary.kernel.network.a;

/** Stand-in for the JOOX SDK's token (not served by a registry): the access token and when it expires (ms). */
public class TokenInfo {
    public final String token;
    public final long expireTime;

    public TokenInfo(String token, long expireTime) {
        this.token = token;
        this.expireTime = expireTime;
    }
}
