/*
 * A Robolectric test puts two product ids into the browsing history store, opens the history
 * fragment in MainActivity and waits until the list shows their titles newest first. It then
 * clicks the second product and waits for the product page opened for that id.
 */
package soldelia.price.app.productDetail;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import soldelia.price.app.App;
import soldelia.price.app.BrowsingHistoryFragment;
import soldelia.price.app.MainActivity;
import soldelia.price.app.ProductDetailPagerFragment;
import soldelia.price.app.R;
import soldelia.price.app.TestSupport;
import soldelia.price.util.BrowsingHistoryStore;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

/** The browsing history: the products viewed, newest first; one opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BrowsingHistoryTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void viewedProductsListedNewestFirst() throws Exception {
        TestSupport.useApi(StubServer.start());
        MainActivity main = TestSupport.startMain();
        BrowsingHistoryStore.getInstance(main).add("1001");
        BrowsingHistoryStore.getInstance(main).add("1005");
        main.openFragment(null, BrowsingHistoryFragment.newInstance(), true);
        // The product added last, 1005, is listed first. Titles are joined with a trailing '|', so
        // the whole list must match in order with nothing extra.
        assertTrue("no history", TestSupport.waitFor(() -> "Acme Book 14|Acme Phone X|".equals(titles(main))));

        ListView list = ((soldelia.price.ui.PagingListView<?>) main.findViewById(R.id.pagingListView)).getListView();
        // ListView positions count header views, so the second product sits one past the headers.
        int row = list.getHeaderViewsCount() + 1; // the second product
        // The row's view comes from the adapter, so the click works even before the list has been
        // laid out.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue("no product page", TestSupport.waitFor(() ->
                ProductDetailTest.current(main) instanceof ProductDetailPagerFragment
                        && "1001".equals(((ProductDetailPagerFragment) ProductDetailTest.current(main)).productId)));
    }

    /**
     * Returns "" until the list view exists, so waitFor keeps polling instead of throwing. Rows
     * without a product name view, such as headers, add nothing.
     */
    private static String titles(MainActivity main) {
        View view = main.findViewById(R.id.pagingListView);
        if (view == null) {
            return "";
        }
        ListView list = ((soldelia.price.ui.PagingListView<?>) view).getListView();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView name = row.findViewById(R.id.tvProductName);
            if (name != null) {
                texts.append(name.getText()).append('|');
            }
        }
        return texts.toString();
    }
}
