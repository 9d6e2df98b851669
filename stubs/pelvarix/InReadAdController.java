// Stand-in for pelvarix.InReadAdController of the Vpon ad SDK (not served by any registry): loads an in-read ad (always no fill, see NoFillController).
package pelvarix;

public class InReadAdController extends NoFillController {

    public boolean isReady() {
        return false;
    }

    public void loadAd(AdRequestParams params, InReadLoadCallback callback) {
        answerNoFill();
    }

    public void pause() {
    }

    public void resume() {
    }

    public void onDetached() {
    }
}
