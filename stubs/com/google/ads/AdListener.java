// Stand-in for com.google.ads.AdListener of the legacy AdMob SDK 6.x (not served by any Maven
// registry): the callbacks an AdView reports its ad requests through.
package com.google.ads;

public interface AdListener {

    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

    void onPresentScreen(Ad ad);

    void onDismissScreen(Ad ad);

    void onLeaveApplication(Ad ad);
}
