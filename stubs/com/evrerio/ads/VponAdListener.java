// Stand-in for com.evrerio.ads.VponAdListener of the Vpon ad SDK (not served by any registry): how an ad tells the app what happened to it.
package com.evrerio.ads;

public abstract class VponAdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
