package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessToken (sign-in isn't rebuilt here): the token of the
 * Facebook account signed in on the device. There is none unless a test sets one.
 */
public class AccessToken {

    private static AccessToken current;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Only the field changes; the SDK also saves the token and notifies AccessTokenTrackers.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
