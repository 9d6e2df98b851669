/*
 * create picks an Ad by its type string, and every Ad follows the same order: setListener, then
 * load, with results reported through the listener. Only the web and Vpon types can produce an ad,
 * and any other type gives an ad whose load at once reports no fill.
 */
package soldelia.price.util;

import android.content.Context;
import android.view.View;

import java.util.List;

import com.evrerio.ads.VponAdListener;
import com.evrerio.ads.VponAdRequest;
import com.evrerio.ads.VponInReadAd;

import soldelia.ad.ui.AdContainer;
import soldelia.price.ads.AdListener;
import soldelia.price.dto.Ad;

/**
 * Makes the ad of a zone item by its network type: the app's own web ad ("webad") loads from its
 * URL; Vpon's in-read ad ("vpon") and the other networks' ads have none to show (their SDKs are not
 * rebuilt here): loading one reports a failure (no fill), and NWAdManager goes on to the item's
 * fallbacks and then tells its caller.
 */
public final class AdFactory {
    /** The error code of an ad request that had no ad to show. */
    public static final int ERROR_NO_FILL = 3;

    private AdFactory() {
    }

    /**
     * Type matching is exact and case-sensitive, and an unknown or null type gets the no-fill ad.
     */
    public static Ad create(Context context, String type, String key, List<String> sizes, String loaderTag, String channel) {
        // The app's own web ad: its key is the ad's URL.
        if ("webad".equals(type)) {
            return new AdContainer(context, key);
        }
        // Vpon's in-read ad, for the unit id the item's key names.
        if ("vpon".equals(type)) {
            // The in-read view is created now, but it requests an ad only when load is called.
            return new VponAd(new VponInReadAd(context, key));
        }
        // The empty View keeps getView non-null for callers that add it to a layout.
        return new NoFillAd(new View(context));
    }

    private static final class VponAd implements Ad {
        private final VponInReadAd view;

        VponAd(VponInReadAd view) {
            this.view = view;
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void load() {
            // Each load sends a fresh, empty request.
            view.loadAd(new VponAdRequest.Builder().build());
        }

        @Override
        public void setListener(final AdListener listener) {
            view.setAdListener(new VponAdListener() {
                @Override
                public void onAdLoaded() {
                    // The wrapper is reported rather than the SDK view, so callers always get an
                    // Ad back.
                    listener.onAdLoaded(VponAd.this);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    listener.onAdFailedToLoad(errorCode);
                }
            });
        }
    }

    private static final class NoFillAd implements Ad {
        private final View view;
        /**
         * Set by setListener, and null until then.
         */
        private AdListener listener;

        NoFillAd(View view) {
            this.view = view;
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void load() {
            // The failure is reported at once inside load. If no listener is set yet, the call
            // reports nothing, so the listener must come first.
            if (listener != null) {
                listener.onAdFailedToLoad(ERROR_NO_FILL);
            }
        }

        @Override
        public void setListener(AdListener listener) {
            this.listener = listener;
        }
    }
}
