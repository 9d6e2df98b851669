/*
 * Activity that shows its layout and requests one interstitial ad when it is created, acting as
 * its own ad listener. Only the receive callback acts, showing the ad once it has loaded. The
 * other callbacks do nothing. onDestroy releases the ad.
 */
package soldelia.price.vpon;

import android.app.Activity;
import android.os.Bundle;

import com.pelvarix.ads.PelvarixAd;
import com.pelvarix.ads.PelvarixAdListener;
import com.pelvarix.ads.PelvarixAdRequest;
import com.pelvarix.ads.PelvarixInterstitialAd;

import soldelia.price.app.R;

public class VponAdActivity extends Activity implements PelvarixAdListener {

    public PelvarixInterstitialAd interstitialAd;

    public String adUnitId = "YOUR_VPON_AD_UNIT_ID";

    private void loadAd() {
        // The "TW" argument is passed together with the unit id when creating the interstitial.
        interstitialAd = new PelvarixInterstitialAd(this,
                adUnitId, "TW");
        // The listener is set before loadAd so no callback from this request is missed.
        interstitialAd.setAdListener(this);
        PelvarixAdRequest adRequest= new PelvarixAdRequest();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpon_ad);
        loadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled after destroy so a late onPelvarixReceiveAd no longer matches and shows nothing.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void onPelvarixDismissScreen(PelvarixAd appBannerView) {

    }

    @Override
    public void onPelvarixFailedToReceiveAd(PelvarixAd appBannerView, PelvarixAdRequest.PelvarixErrorCode errorCode) {
        String message = "fail to receive ad ("
                + errorCode
                + ")";
    }

    @Override
    public void onPelvarixLeaveApplication(PelvarixAd appBannerView) {

    }

    @Override
    public void onPelvarixPresentScreen(PelvarixAd appBannerView) {

    }

    @Override
    public void onPelvarixReceiveAd(PelvarixAd ad) {
        // Compared by reference, so only the ad this activity created and still holds is shown.
        if (ad == interstitialAd) {
            interstitialAd.show();
        }
    }

}
