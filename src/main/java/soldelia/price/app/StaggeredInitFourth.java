/*
 * Runnable that resizes the merchant list's footer.
 */
package soldelia.price.app;

/** Last set-up step: the list footer sized so the header can scroll under the toolbar. */
public class StaggeredInitFourth implements Runnable {
    public final MerchantDetailFragment fragment;

    public StaggeredInitFourth(MerchantDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Skipped when the view, toolbar or header is no longer there, since the sizing needs all
        // three.
        if (fragment.getView() != null && fragment.toolbar != null && fragment.header != null) {
            MerchantDetailFragment.adjustFooterHeight(fragment);
        }
    }
}
