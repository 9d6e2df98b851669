/*
 * Robolectric tests drive the catalogue and search screens against a StubServer that is started
 * before each test and stopped after it. The category test walks a single path: the zone grid, a
 * category group, a subcategory, a paged product list, and product details with their quotations.
 * It then makes a bookmark that needs a login, opens one merchant quotation, and backs out again.
 * The search test checks that an empty query is refused and that a real query lists products. The
 * click and loaded helpers are package-level so the merchant and quotation tests can use them too.
 */
package soldelia.price.app;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The old catalogue: category tab down to a product and its quotations, the search tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TOldCatalogueTest {

    @Before
    public void setUp() throws Exception {
        // The result of StubServer.start() goes to StartPathSupport.useApi, so the screens'
        // requests reach the server that later assertions read through StubServer.data().
        StartPathSupport.useApi(StubServer.start());
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * The row is built from the adapter rather than taken from the screen, so rows that were never
     * laid out can still be clicked. performItemClick then fires the list's item click listener
     * with the adapter's own id, as a real tap would.
     */
    static void click(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    /**
     * The list is looked up again on every check, because it may not exist or have an adapter
     * until the data arrives. The count includes header rows, so atLeast 2 means a header plus at
     * least one data row.
     */
    static boolean loaded(View root, int listId, int atLeast) throws InterruptedException {
        return StartPathSupport.waitFor(() -> {
            ListView list = root.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() >= atLeast;
        });
    }

    @Test
    public void categoryLeadsToAProductListAProductAndAQuotation() throws Exception {
        TCategoryActivity activity = Robolectric.buildActivity(TCategoryActivity.class).setup().get();
        GridView zones = activity.findViewById(R.id.zoneGridView);
        // The zone grid is ready only when the adapter exists and holds exactly two zones from the
        // StubServer data.
        assertTrue("no zones", StartPathSupport.waitFor(() -> zones.getAdapter() != null && zones.getAdapter().getCount() == 2));

        // The first zone is picked by position alone, with no row view passed.
        zones.performItemClick(null, 0, 0);
        ListView groups = activity.findViewById(R.id.categoryGroupListView);
        click(groups, 1); // after the advertisement header: "Phones"
        ListView subCategories = activity.findViewById(R.id.subCategoryListView);
        assertEquals("Smartphones", ((TextView) subCategories.getAdapter().getView(1, null, subCategories)
                .findViewById(R.id.subCategoryNameTextView)).getText().toString());
        click(subCategories, 1);

        View root = activity.getWindow().getDecorView();
        // Position 0 is a header, which is why the first product is read from getView(1) below.
        assertTrue("no products", loaded(root, R.id.productListView, 2));
        ListView products = activity.findViewById(R.id.productListView);
        products.getAdapter().getView(15, null, products); // near the end of the first page: the next one loads
        // Header rows are subtracted, so 17 counts only products, the first page plus the page
        // loaded by the call above.
        assertTrue("no second page", StartPathSupport.waitFor(() -> products.getAdapter().getCount() - products.getHeaderViewsCount() == 17));
        View first = products.getAdapter().getView(1, null, products);
        assertEquals("Acme Phone X", ((TextView) first.findViewById(R.id.productNameTextView)).getText().toString());
        // Clicking the row view itself, not the list item, opens the product's details in the same
        // activity.
        first.performClick();

        assertTrue("no quotations", loaded(root, R.id.productDetailsQuotationListView, 2));
        assertEquals("Acme Phone X", ((TextView) activity.findViewById(R.id.productDetailsNameTextView)).getText().toString());
        // bookmarking is for members: the login asked for goes on to bookmark the product
        soldelia.price.base.util.TUtil.isLogin = false;
        // With the static login flag cleared, the bookmark button opens the login dialog that
        // logIn fills in.
        activity.findViewById(R.id.productDetailsBookmarkButton).performClick();
        TOldMemberTest.logIn("tester", "pass1234");
        assertTrue("not bookmarked", StartPathSupport.waitFor(() ->
                TOldMemberTest.messageShown(activity.getString(R.string.bookmarkAdded)) != null));
        // After the login, the server holds member 3001's favourites as a JSON object mapping the
        // member id to an array of product ids.
        assertEquals("{\"3001\":[\"1001\"]}", StubServer.data().get("favourites").toString());
        soldelia.price.base.util.TUtil.isLogin = false;
        // The product page's quotation list has no header, so position 0 is the first quotation
        // and opens the merchant product page.
        click((ListView) activity.findViewById(R.id.productDetailsQuotationListView), 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.merchantProductDetailsScrollView).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.merchantProductMerchantNameTextView)).getText().length() > 0);

        activity.onBackPressed(); // back to the product
        activity.onBackPressed(); // back to the list
        // isShown is false once the product details view is no longer visible.
        assertFalse(activity.findViewById(R.id.productDetailsNameTextView).isShown());
        assertTrue(products.isShown());
    }

    @Test
    public void searchListsMatchingProductsAndAnEmptyQueryIsRefused() throws Exception {
        TSearchActivity activity = Robolectric.buildActivity(TSearchActivity.class).setup().get();
        AutoCompleteTextView query = activity.findViewById(R.id.searchQueryAutoCompleteTextView);
        // The editor action on a field that is still empty must produce the PLEASEINPUT toast
        // rather than a search.
        query.onEditorAction(0);
        assertEquals(activity.getString(R.string.PLEASEINPUT), ShadowToast.getTextOfLatestToast());

        query.setText("Phone X");
        query.onEditorAction(0);
        // As on the category path, at least two rows means a header plus one result.
        assertTrue("no results", loaded(activity.getWindow().getDecorView(), R.id.productListView, 2));
        ListView products = activity.findViewById(R.id.productListView);
        assertEquals("Acme Phone X", ((TextView) products.getAdapter().getView(1, null, products)
                .findViewById(R.id.productNameTextView)).getText().toString());
    }
}
