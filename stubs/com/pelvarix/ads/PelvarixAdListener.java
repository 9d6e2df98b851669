// Stand-in for com.pelvarix.ads.PelvarixAdListener of the Vpon ad SDK (not served by any registry):
// how an ad tells the app what happened to it.
package com.pelvarix.ads;

public interface PelvarixAdListener {
    void onPelvarixReceiveAd(PelvarixAd ad);

    void onPelvarixFailedToReceiveAd(PelvarixAd ad, PelvarixAdRequest.PelvarixErrorCode errorCode);

    void onPelvarixPresentScreen(PelvarixAd ad);

    void onPelvarixDismissScreen(PelvarixAd ad);

    void onPelvarixLeaveApplication(PelvarixAd ad);
}
