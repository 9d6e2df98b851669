// Stand-in for com.pelvarix.ads.PelvarixInterstitialAd of the Vpon ad SDK (not served by any
// registry). Ads are a service that is not rebuilt here: every load ends, on the main thread after
// the current message (as the SDK answers after its network call), in onPelvarixFailedToReceiveAd
// with NO_FILL; there is never an ad to show.
package com.pelvarix.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PelvarixInterstitialAd implements PelvarixAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PelvarixAdListener listener;

    public PelvarixInterstitialAd(Activity activity, String adUnitId, String region) {
    }

    public void setAdListener(PelvarixAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(PelvarixAdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPelvarixFailedToReceiveAd(PelvarixInterstitialAd.this,
                            PelvarixAdRequest.PelvarixErrorCode.NO_FILL);
                }
            }
        });
    }

    public void show() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
