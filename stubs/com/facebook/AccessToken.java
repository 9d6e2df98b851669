package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessToken (the SDK's sign-in isn't rebuilt here): no one signs
 * in to Facebook, so there is never a current token.
 */
public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return token;
    }
}
