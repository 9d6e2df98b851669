// Stand-in for pelvarix.SplashCache of the Vpon ad SDK (not served by any registry): the splash ad kept on disk; none is kept here.
package pelvarix;

import com.evrerio.pojo.SplashAdData;

public class SplashCache {
    public boolean isAvailable() {
        return false;
    }

    public SplashAdData getData() {
        return new SplashAdData();
    }

    public boolean delete() {
        return true;
    }
}
