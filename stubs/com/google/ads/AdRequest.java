// Stand-in for com.google.ads.AdRequest of the legacy AdMob SDK 6.x (not served by any Maven
// registry): a request for one ad, and the reasons a request can fail.
package com.google.ads;

/**
 * Only ErrorCode exists here; the SDK's AdRequest also takes keywords and test devices.
 */
public class AdRequest {

    public enum ErrorCode {
        INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
    }
}
