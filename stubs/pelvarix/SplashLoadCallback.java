// Stand-in for pelvarix.SplashLoadCallback of the Vpon ad SDK (not served by any registry): the callback of one splash load.
package pelvarix;

public class SplashLoadCallback {
    public SplashLoadCallback(SplashAdControllerImpl controller) {
    }
}
