// Stand-in for com.evrerio.ads.VponAd of the Vpon ad SDK (not served by any registry): what every ad offers.
package com.evrerio.ads;

public interface VponAd {
    void destroy();

    boolean isReady();

    void loadAd(VponAdRequest request);

    void pause();

    void resume();

    void setAdListener(VponAdListener listener);
}
