/*
 * Posted runnable that refreshes the fragment's header state once the header has laid out.
 */
package soldelia.price.app;

/** After the header is filled in: the map and toolbar follow the header's new height. */
public class HeaderLayoutRunnable implements Runnable {
    public final MerchantDetailFragment fragment;

    public HeaderLayoutRunnable(MerchantDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The runnable may run after the view is gone; then updateHeaderState, called with both
        // flags false, is skipped.
        if (fragment.getView() != null && fragment.toolbar != null) {
            fragment.updateHeaderState(false, false);
        }
    }
}
