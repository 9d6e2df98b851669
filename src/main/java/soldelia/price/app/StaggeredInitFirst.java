/*
 * Runnable that recomputes the merchant page's header padding.
 */
package soldelia.price.app;

/** First of the merchant page's set-up steps run after its views are laid out: the header padding. */
public class StaggeredInitFirst implements Runnable {
    public final MerchantDetailFragment fragment;

    public StaggeredInitFirst(MerchantDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The view may be gone by the time this runs; it then does nothing.
        if (fragment.getView() != null) {
            fragment.updateHeaderPadding();
        }
    }
}
