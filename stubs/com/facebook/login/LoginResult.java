package com.facebook.login;

import com.facebook.AccessToken;

/** Stand-in for the Facebook SDK's LoginResult: the token a Facebook login gave. */
public class LoginResult {

    /**
     * Only the token is kept; the SDK's LoginResult also carries the granted and denied permission
     * sets.
     */
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
