// Stand-in for com.google.ads.mediation.customevent.CustomEventInterstitialListener of the legacy
// AdMob SDK 6.x (not served by any Maven registry): how an interstitial custom event tells the SDK
// what happened to its ad.
package com.google.ads.mediation.customevent;

public interface CustomEventInterstitialListener {
    void onReceivedAd();

    void onFailedToReceiveAd();

    void onPresentScreen();

    void onLeaveApplication();
}
