/*
 * Runnable kept until login ends, then resumes reporting the price of one product in the given
 * list fragment.
 */
package soldelia.price.app;

/** Reporting a price waited for the member to log in: it goes on now. */
public class ReportPriceAfterLogin implements Runnable {

    private final CustomProductListFragment fragment;
    private final String productId;

    public ReportPriceAfterLogin(CustomProductListFragment fragment, String productId) {
        this.fragment = fragment;
        this.productId = productId;
    }

    @Override
    public void run() {
        // Both values were captured at creation, so they describe the product chosen before login.
        CustomProductListFragment.reportPrice(fragment, productId);
    }
}
