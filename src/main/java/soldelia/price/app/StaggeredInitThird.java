/*
 * Runnable that refreshes the merchant header state once after layout.
 */
package soldelia.price.app;

/** Third set-up step: the toolbar fade and map position for the current scroll. */
public class StaggeredInitThird implements Runnable {
    public final MerchantDetailFragment fragment;

    public StaggeredInitThird(MerchantDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Skipped when the view or the toolbar is missing; both false flags are passed as they
        // are.
        if (fragment.getView() != null && fragment.toolbar != null) {
            fragment.updateHeaderState(false, false);
        }
    }
}
