// Stand-in for com.google.ads.AdView of the legacy AdMob SDK 6.x (not served by any Maven
// registry). Ads are a service that is not rebuilt here: every request ends, on the main thread
// after the current message (as the SDK answers after its network call), in onFailedToReceiveAd
// with NO_FILL, and the view stays empty.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    /**
     * The size and ad unit id are ignored here, unlike the SDK, which requests its ad with them.
     */
    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NO_FILL);
                }
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
