/*
 * Runs after the list's scroll to the top. It asks MerchantDetailFragment to update its header
 * state with the flags true and false, and does nothing once the fragment has lost its view.
 */
package soldelia.price.app;

/** After the list scrolled back to the top from a tap on the sticky logo: the toolbar and map follow. */
public class StickyLogoScrollRunnable implements Runnable {
    public final MerchantDetailFragment fragment;

    public StickyLogoScrollRunnable(MerchantDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() != null) {
            fragment.updateHeaderState(true, false);
        }
    }
}
