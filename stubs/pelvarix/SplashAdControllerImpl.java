// Stand-in for pelvarix.SplashAdControllerImpl of the Vpon ad SDK (not served by any registry): the splash controller (always no fill, see NoFillController).
package pelvarix;

public class SplashAdControllerImpl extends NoFillController implements SplashAdController {
    int endurableSecond;
}
