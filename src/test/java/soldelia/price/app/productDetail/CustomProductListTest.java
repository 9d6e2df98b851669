/*
 * Opens a custom product list in the main screen against the stub server and waits for its three
 * product rows and its header description. It then clicks the second product and checks that the
 * product page for id 1005 takes its place. Each test starts its own server, and tearDown stops
 * it. titles is polled by TestSupport.waitFor until the rows match.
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
import soldelia.price.app.CustomProductListFragment;
import soldelia.price.app.MainActivity;
import soldelia.price.app.ProductDetailPagerFragment;
import soldelia.price.app.R;
import soldelia.price.app.TestSupport;
import soldelia.price.ui.PagingListView;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A custom product list (a campaign landing): its header and products; a product opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CustomProductListTest {

    @After
    public void tearDown() {
        // This runs even when a test fails, so no server started by one test outlives it.
        StubServer.stop();
    }

    @Test
    public void listShowsItsProductsAndOpensOne() throws Exception {
        TestSupport.useApi(StubServer.start());
        MainActivity main = TestSupport.startMain();
        main.openFragment(null, CustomProductListFragment.newInstance("fortress2018"), true);
        assertTrue("no products", TestSupport.waitFor(() -> "Acme Phone X|Acme Book 14|Kiro Rice Master 1L|".equals(titles(main))));
        assertEquals("This week's prices at Fortress.", ((TextView) main.findViewById(R.id.tvDescription)).getText().toString());

        ListView list = ((PagingListView<?>) main.findViewById(R.id.pagingListView)).getListView();
        // ListView positions count header views first, so with one header the row is 2: it passes
        // the header and Acme Phone X and lands on Acme Book 14.
        int row = list.getHeaderViewsCount() + 1; // Acme Book 14
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue("no product page", TestSupport.waitFor(() ->
                ProductDetailTest.current(main) instanceof ProductDetailPagerFragment
                        && "1005".equals(((ProductDetailPagerFragment) ProductDetailTest.current(main)).productId)));
    }

    static String titles(MainActivity main) {
        View view = main.findViewById(R.id.pagingListView);
        // The list view is absent until the fragment's layout is inflated, and returning an empty
        // string keeps the waitFor condition false instead of throwing.
        if (view == null) {
            return "";
        }
        PagingListView<?> paging = (PagingListView<?>) view;
        StringBuilder texts = new StringBuilder();
        for (int i = 0; paging.getAdapter() != null && i < paging.getAdapter().getCount(); i++) {
            View row = paging.getAdapter().getView(i, null, paging.getListView());
            texts.append(((TextView) row.findViewById(R.id.tvProductName)).getText()).append('|');
        }
        return texts.toString();
    }
}
