/*
 * Runnable that re-places the merchant map's positioner.
 */
package soldelia.price.app;

/** Second set-up step: the map centred on its positioner. */
public class StaggeredInitSecond implements Runnable {
    public final MerchantDetailFragment fragment;

    public StaggeredInitSecond(MerchantDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The view may be gone by the time this runs; it then does nothing.
        if (fragment.getView() != null) {
            fragment.updateMapPositionerMargin();
        }
    }
}
