// Stand-in for com.google.ads.mediation.customevent.CustomEventBanner of the legacy AdMob SDK 6.x
// (not served by any Maven registry): a banner custom event, which the SDK makes by its class name
// (from the mediation settings) and asks for a banner.
package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;

public interface CustomEventBanner {
    void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label,
                         String serverParameter, AdSize size, MediationAdRequest request, Object customEventExtra);

    void destroy();
}
