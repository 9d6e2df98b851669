// Stand-in for pelvarix.AdFactory of the Vpon ad SDK (not served by any registry): makes the ad controllers and passes calls to them.
package pelvarix;

import android.content.Context;
import android.view.ViewGroup;

import com.evrerio.ads.VponInReadAd;
import com.evrerio.ads.VponSplashAd;
import com.evrerio.pojo.SplashAdData;

public final class AdFactory {
    private AdFactory() {
    }

    public static InReadAdController createInReadAdController(VponInReadAd view) {
        return new InReadAdController();
    }

    public static SplashAdController createSplashAdController(Context context, String adUnitId, ViewGroup container, int endurableSecond) {
        SplashAdControllerImpl controller = new SplashAdControllerImpl();
        controller.endurableSecond = endurableSecond;
        return controller;
    }

    public static void setSplashAdListener(SplashAdController controller, VponSplashAd.SplashAdListener listener) {
    }

    public static void setEndurableSecond(SplashAdController controller, int second) {
        ((SplashAdControllerImpl) controller).endurableSecond = second;
    }

    public static int getExhibitionSecond(SplashAdController controller) {
        return ((SplashAdControllerImpl) controller).endurableSecond;
    }

    public static void clearDisplayedCache(SplashAdController controller, String imageUrl) {
    }

    public static void loadSplashAd(SplashAdController controller, AdRequestParams params, SplashLoadCallback callback,
                                    SplashAdData data, boolean cacheAvailable) {
        ((SplashAdControllerImpl) controller).answerNoFill();
    }
}
