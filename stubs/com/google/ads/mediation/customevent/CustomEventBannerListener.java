// Stand-in for com.google.ads.mediation.customevent.CustomEventBannerListener of the legacy AdMob
// SDK 6.x (not served by any Maven registry): how a banner custom event tells the SDK what
// happened to its banner.
package com.google.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {
    void onReceivedAd(View view);

    void onFailedToReceiveAd();

    void onClick();

    void onPresentScreen();

    void onLeaveApplication();
}
