// Stand-in for the SDK's ad controllers (pelvarix.*Controller) of the Vpon ad SDK (not served by any registry). Ads are a service that is not rebuilt here: a load ends, on the main thread after the current message, in the listener's onAdFailedToLoad with NO_FILL.
package pelvarix;

import android.os.Handler;
import android.os.Looper;

import com.evrerio.ads.VponAdListener;
import com.evrerio.ads.VponAdRequest;

abstract class NoFillController {
    private final Handler handler = new Handler(Looper.getMainLooper());
    VponAdListener listener;

    public void setAdListener(VponAdListener listener) {
        this.listener = listener;
    }

    void answerNoFill() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(VponAdRequest.VponErrorCode.NO_FILL.getErrorCode());
                }
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
