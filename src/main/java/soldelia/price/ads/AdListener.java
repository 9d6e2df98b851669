/*
 * Base class of empty callbacks; subclasses override only the outcomes they need.
 */
package soldelia.price.ads;

import soldelia.price.dto.Ad;

/** Hears how loading an ad ended; each method does nothing unless overridden. */
public class AdListener {
    public void onAdLoaded(Ad ad) {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdError(int errorCode) {
    }
}
