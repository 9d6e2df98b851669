package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessTokenTracker (the SDK's sign-in isn't rebuilt here): it
 * only keeps whether it is tracking; no Facebook token ever changes.
 */
public abstract class AccessTokenTracker {
    private boolean tracking;

    public AccessTokenTracker() {
        startTracking();
    }

    public void startTracking() {
        tracking = true;
    }

    public void stopTracking() {
        tracking = false;
    }

    public boolean isTracking() {
        return tracking;
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);
}
