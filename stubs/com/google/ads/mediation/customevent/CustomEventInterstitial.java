// Stand-in for com.google.ads.mediation.customevent.CustomEventInterstitial of the legacy AdMob
// SDK 6.x (not served by any Maven registry): an interstitial custom event, made by the SDK by its
// class name, asked for an ad and then to show it.
package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.mediation.MediationAdRequest;

public interface CustomEventInterstitial {
    void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity, String label,
                               String serverParameter, MediationAdRequest request, Object customEventExtra);

    void showInterstitial();

    void destroy();
}
