/*
 * Robolectric tests drive the merchant screens against a StubServer. One test walks from the
 * merchant level list to a merchant's products and details, and on to the maps for the shop and
 * for a branch. Another gives both map screens shops whose coordinates are empty strings and
 * checks they rebuild after a recreation. A third gives the nearby-merchant map a product and its
 * quotations fetched through TPriceService, zooms out until merchants are drawn, then opens the
 * nearby quotation list. Activities started by a click are captured with getNextStartedActivity
 * and built by hand from that intent.
 */
package soldelia.price.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import soldelia.price.base.dto.TGeoInfo;
import soldelia.price.base.dto.TMerchant;
import soldelia.price.base.dto.TMerchantBranch;
import soldelia.price.base.dto.TProduct;
import soldelia.price.base.dto.TQuotation;
import soldelia.price.base.service.TPriceService;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old merchant tab, a merchant's details and products, and the map screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TOldMerchantTest {

    @Before
    public void setUp() throws Exception {
        StartPathSupport.useApi(StubServer.start());
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void merchantsByLevelTheirProductsDetailsAndMaps() throws Exception {
        TMerchantActivity activity = Robolectric.buildActivity(TMerchantActivity.class).setup().get();
        ExpandableListView merchants = activity.findViewById(R.id.merchantExpandableListView);
        assertTrue("no merchants", StartPathSupport.waitFor(() -> merchants.getExpandableListAdapter() != null
                && merchants.getExpandableListAdapter().getGroupCount() > 0));
        // The child view is built from the adapter for the first merchant of the first level
        // group. The same view is clicked twice below: once as a whole, and once on its image
        // text.
        View merchant = merchants.getExpandableListAdapter().getChildView(0, 0, false, null, merchants);
        String name = ((TextView) merchant.findViewById(R.id.merchantLevelNameTextView)).getText().toString();

        merchant.performClick(); // the merchant's products
        // The product list opens inside this activity, and its header shows the merchant name,
        // trimmed here before comparing.
        assertTrue("no products", TOldCatalogueTest.loaded(activity.getWindow().getDecorView(), R.id.productListView, 2));
        assertEquals(name, ((TextView) activity.findViewById(R.id.mainHeaderTextView)).getText().toString().trim());

        merchant.findViewById(R.id.merchantProductImageTextView).performClick(); // the merchant's details
        // Robolectric does not run started activities by itself, so the captured intent is used to
        // build the details screen.
        Intent detailsIntent = shadowOf(activity).getNextStartedActivity();
        TMerchantDetailsActivity details = Robolectric.buildActivity(TMerchantDetailsActivity.class, detailsIntent).setup().get();
        ListView branches = details.findViewById(R.id.merchantDetailsBranchShopListView);
        // More than one row must be present before the details count as loaded.
        assertTrue("no details", StartPathSupport.waitFor(() -> branches.getAdapter() != null && branches.getAdapter().getCount() > 1));
        assertEquals(name, ((TextView) details.findViewById(R.id.merchantDetailsShopNameTextView)).getText().toString());

        details.findViewById(R.id.merchantDetailsShopAddressTableRow).performClick();
        // Tapping the address row starts the shop map, which must hold exactly one overlay.
        TMerchantMapView map = Robolectric.buildActivity(TMerchantMapView.class, shadowOf(details).getNextStartedActivity()).setup().get();
        MapView mapView = map.findViewById(R.id.mapview);
        assertEquals(name, ((TextView) map.findViewById(R.id.shopNametextView)).getText().toString());
        assertEquals(1, mapView.getOverlays().size());

        // The first row after the headers is the first branch, and clicking it starts the branch
        // map.
        branches.getAdapter().getView(branches.getHeaderViewsCount(), null, branches).performClick();
        TMerchantBranchMapView branchMap = Robolectric.buildActivity(TMerchantBranchMapView.class, shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals(name, ((TextView) branchMap.findViewById(R.id.shopNametextView)).getText().toString());
        // getLatitudeE6 gives degrees times one million, so this requires the branch map centre to
        // be north of 22 degrees.
        assertTrue(((MapView) branchMap.findViewById(R.id.mapview)).getMapCenter().getLatitudeE6() > 22_000_000);
    }

    @Test
    public void aShopWithoutCoordinatesSurvivesARotationOfItsMap() throws Exception {
        TMerchant merchant = new TMerchant();
        merchant.setMerchantName("Island Digital");
        // Both geo values are empty strings, so the map screens must cope with a shop that has no
        // coordinates.
        merchant.setGeoInfo(new TGeoInfo("", ""));
        ActivityController<TMerchantMapView> map = Robolectric.buildActivity(TMerchantMapView.class, new Intent().putExtra("MERCHANT", merchant)).setup();
        // recreate destroys and rebuilds the activity, as a rotation does. The assertion only
        // needs the map view to exist afterwards.
        map.recreate();
        assertTrue(map.get().findViewById(R.id.mapview) != null);

        TMerchantBranch branch = new TMerchantBranch();
        branch.setGeoInfo(new TGeoInfo("", ""));
        ActivityController<TMerchantBranchMapView> branchMap = Robolectric.buildActivity(TMerchantBranchMapView.class, new Intent().putExtra("BRANCH", branch)).setup();
        branchMap.recreate();
        assertTrue(branchMap.get().findViewById(R.id.mapview) != null);
    }

    @Test
    public void nearbyMerchantsOfAProductOnTheMapAndInAList() throws Exception {
        // The product and its quotations are fetched through TPriceService directly and passed as
        // extras, as the product page would pass them.
        TPriceService service = new TPriceService(RuntimeEnvironment.getApplication());
        TProduct product = service.getProductList("1001").getProduct().get(0);
        ArrayList<TQuotation> quotations = service.getQuotation("1001", "", "1", "").getQuotation();
        Intent intent = new Intent().putExtra("CURRENTPRODUCT", product).putExtra("QUOTATIONS", quotations);
        TNearbyMerchantMapActivity activity = Robolectric.buildActivity(TNearbyMerchantMapActivity.class, intent).setup().get();
        TMyMapView map = activity.findViewById(R.id.myMapView1);
        // The StubServer records each request it receives, and the location list request shows
        // that the map has started its search.
        assertTrue(StartPathSupport.waitFor(() -> StubServer.requests().contains("xml:location/list_sales_location")));
        // none close enough at street level; zooming out searches the wider area after a countdown
        map.getController().setZoom(13);
        // Drawing once onto an offscreen 320 by 480 bitmap runs the map's draw code after the zoom
        // change.
        map.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
        assertTrue("no merchants on the map", StartPathSupport.waitFor(() -> map.getOverlays().size() == 2)); // the position and the merchants

        // The header action opens the same nearby merchants as a quotation list, which must have
        // rows with a merchant name.
        activity.findViewById(R.id.mainHeaderActionTextView).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        TNearbyMerchantQuotationListActivity nearby = Robolectric.buildActivity(TNearbyMerchantQuotationListActivity.class, list).setup().get();
        ListView rows = nearby.findViewById(R.id.nearbyMerchantQuotationListView);
        assertTrue(rows.getAdapter().getCount() > 0);
        TextView merchantName = rows.getAdapter().getView(0, null, rows).findViewById(R.id.productQuotationMapViewMerchantNameTextView);
        assertTrue(merchantName.getText().length() > 0);
    }
}
