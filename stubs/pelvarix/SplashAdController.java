// Stand-in for pelvarix.SplashAdController of the Vpon ad SDK (not served by any registry): loads a splash ad.
package pelvarix;

import com.evrerio.ads.VponAdListener;

public interface SplashAdController {
    void setAdListener(VponAdListener listener);
}
