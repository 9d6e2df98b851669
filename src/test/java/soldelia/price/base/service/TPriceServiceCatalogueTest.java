/*
 * Robolectric tests of TPriceService's catalogue calls against the stub server's XML API. setUp
 * stores the stub's XML base in the legacy base URL preference before the service is built, and
 * tearDown stops the server. The tests walk the calls the way the old product screens chain them:
 * filters first, then filtered and paged product lists, then search and suggestions. They also
 * cover the device id and the replies with an error status. Expected counts and ids come from the
 * stub's data.
 */
package soldelia.price.base.service;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import soldelia.price.app.App;
import soldelia.price.base.comm.KeyStore;
import soldelia.price.base.comm.TCommUtilForum;
import soldelia.price.base.dto.TFilter;
import soldelia.price.base.dto.TFilterGroup;
import soldelia.price.base.dto.TListProduct;
import soldelia.price.base.dto.TListProductFilter;
import soldelia.price.base.dto.TListSearchProduct;
import soldelia.price.base.dto.TProduct;
import soldelia.price.base.exception.TPriceException;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The old generation's catalogue calls (TPriceService) against the stub server's XML API. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TPriceServiceCatalogueTest {

    private TPriceService service;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the preference is in place before TPriceService is
        // constructed.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(TCommUtilForum.PREF_LEGACY_API_BASE_URL, StubServer.start() + "xml/").commit();
        service = new TPriceService(context);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void filteredProductListThenItsNextPage() throws Exception {
        // As TProductActivity does: the category's filters, "All" first in each list, then a chosen filter id.
        TListProductFilter filters = service.getProductFilter("101");
        // After a call, KeyStore.BASEURL starts with the stub's XML base, so the preference set in
        // setUp reached the service.
        assertTrue(KeyStore.BASEURL.startsWith(StubServer.baseUrl() + "xml/"));
        // The first brand has an empty id; the filter groups below likewise start with an empty
        // id.
        assertEquals("", filters.getBrand().get(0).getBrandId());
        TFilterGroup network = filters.getFilterGroup().get(0);
        assertEquals("Network", network.getGroupName());
        assertEquals("", network.getFilter().get(0).getFilterId());
        TFilter fiveG = network.getFilter().get(1);
        assertEquals("5G", fiveG.getDisplayName());

        // As this test calls it, the arguments are category, brand, filter ids, sort and page.
        TListProduct first = service.getProductList("101", "", fiveG.getFilterId(), "0", "1");
        assertEquals("16", first.getTotal());
        assertEquals(15, first.getProduct().size());
        TListProduct second = service.getProductList("101", "", fiveG.getFilterId(), "0", "2");
        assertEquals("16", second.getTotal());
        // 16 matches split as 15 on page 1 and 1 on page 2, so the stub's pages hold 15 products.
        assertEquals(1, second.getProduct().size());
        Set<String> ids = new HashSet<>();
        for (TProduct product : first.getProduct()) {
            ids.add(product.getProductId());
            assertEquals("101", product.getCategoryId());
        }
        ids.add(second.getProduct().get(0).getProductId());
        // 15 ids plus 1 give 16 distinct ids, so the two pages share no product.
        assertEquals(16, ids.size());
        assertTrue("the 4G phone is filtered out", !ids.contains("1003"));

        // Filters of two groups both apply; a brand narrows; sort_by 1 is the "product" group's price ascending.
        assertEquals("8", service.getProductList("101", "", "1011,1021", "0", "1").getTotal());
        List<String> zeta = new ArrayList<>();
        for (TProduct product : service.getProductList("101", "Zeta", "", "1", "1").getProduct()) {
            zeta.add(product.getProductId() + " " + product.getLastPriceDisplay());
        }
        // The prices rise from $1,999 to $3,199 while 1020 comes before 1016, so the order follows
        // the price and not the id.
        assertEquals("[1014 $1,999, 1015 $2,499, 1020 $2,799, 1016 $3,199]", zeta.toString());
        // The stub logs each XML request as "xml:" followed by its path.
        assertTrue(StubServer.requests().contains("xml:product/list_product"));
    }

    @Test
    public void searchWithNoMatchAndOutsideItsZone() throws Exception {
        TListSearchProduct none = service.searchProduct("", "walkman", "1", "0");
        assertEquals("0", none.getTotal());
        // Either a null or an empty product list is accepted for no match.
        assertTrue(none.getProduct() == null || none.getProduct().isEmpty());
        // Zone 2 (Home Appliances) holds no Acme product; zone 1 holds six whose name has every word.
        assertEquals("0", service.searchProduct("2", "acme", "1", "0").getTotal());
        // "ACME phone" matches in zone 1, so the match ignores case, and each word must appear in
        // the product's name.
        assertEquals("6", service.searchProduct("1", "ACME phone", "1", "0").getTotal());
        assertEquals("[Acme Phone X, Acme Phone X mini, Acme Phone X Pro]",
                service.getSearchSuggestionList("phone x", "1", "").toString());
    }

    @Test
    public void deviceIdComesFromTheSetServerToo() {
        String id = service.getDeviceID();
        assertEquals(32, id.length());
        // Two calls give two different ids, so each comes fresh from the server.
        assertTrue(!id.equals(service.getDeviceID()));
        assertTrue(StubServer.requests().contains("xml:androidtools/gendeviceid"));
    }

    @Test
    public void errorStatusReplies() throws Exception {
        // The list calls hand a caller null for an error status.
        assertNull(service.getProductList("9999"));
        // Both list calls return null on an error status rather than throwing.
        assertNull(service.getCategoryStructure("99"));
        // The sort option list raises TPriceException for it.
        JsonElement options = StubServer.data().remove("legacy_sort_options");
        try {
            service.getProductSortingList();
            fail("no TPriceException for an error status");
        } catch (TPriceException expected) {
            // the server had no sort options
        } finally {
            // finally puts the options back whether or not the exception came, so the check below
            // and later requests see them again.
            StubServer.data().add("legacy_sort_options", options);
        }
        assertEquals("product", service.getProductSortingList().get(0).getGroupName());
    }
}
