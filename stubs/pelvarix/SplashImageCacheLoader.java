// Stand-in for pelvarix.SplashImageCacheLoader of the Vpon ad SDK (not served by any registry): reads the kept splash images.
package pelvarix;

import android.content.Context;

public class SplashImageCacheLoader {
    public SplashImageCacheLoader(Context context) {
    }

    public Object load() {
        return new SplashImageCache();
    }
}
