/*
 * Posted runnable that applies a header padding change to the map.
 */
package soldelia.price.app;

/** After the header padding changed: re-centres the map on its positioner and refits the camera. */
public class HeaderPaddingRunnable implements Runnable {
    public final MerchantDetailFragment fragment;

    public HeaderPaddingRunnable(MerchantDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The view may be gone when the posted runnable runs.
        if (fragment.getView() == null) {
            return;
        }
        // The positioner margin is updated before the camera is refit.
        fragment.updateMapPositionerMargin();
        MerchantDetailFragment.updateMapCamera(fragment);
    }
}
