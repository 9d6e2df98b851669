// Stand-in for pelvarix.SplashMetaCacheLoader of the Vpon ad SDK (not served by any registry): reads the kept splash ad.
package pelvarix;

import android.content.Context;

public class SplashMetaCacheLoader {
    public SplashMetaCacheLoader(Context context) {
    }

    public Object load() {
        return new SplashCache();
    }
}
