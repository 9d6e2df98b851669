/*
 * Exercises the older launch paths with Robolectric against the stub server: the timed opening
 * screen into the news tab and its tab bar, re-entry through push and WeChat intents into their
 * detail screens, and the one-time jump back to the opening after a WeChat share. Each step takes
 * the intent a screen started from its shadow and builds the next activity from it, so the
 * navigation is followed without a real UI. setUp starts the server and fixes the process id
 * before any opening screen is built, and tearDown stops the server.
 */
package soldelia.price.app;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import soldelia.price.base.util.IConstant;
import soldelia.price.base.util.TUtil;


import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old generation's start: TOpeningActivity, push and WeChat re-entry, the tab bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TOldStartTest {

    @Before
    public void setUp() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        ShadowProcess.setPid(4321); // a device's process id; the opening screens record it
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void openingGoesToTheNewsAfterTwoSecondsAndTheNewsListLoads() throws Exception {
        TOpeningActivity opening = Robolectric.buildActivity(TOpeningActivity.class).setup().get();
        // Nothing is started yet: the opening screen posts its navigation to the main looper with
        // a delay.
        assertEquals(null, shadowOf(opening).getNextStartedActivity());
        // Moving the main looper's clock ahead by 2000 ms runs that delayed task, which starts the
        // news screen.
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(opening).getNextStartedActivity();
        assertEquals(TNewsActivity.class.getName(), next.getComponent().getClassName());

        TNewsActivity news = Robolectric.buildActivity(TNewsActivity.class, next).setup().get();
        ListView list = news.findViewById(R.id.newsListView);
        // The news list counts as loaded once its adapter holds more than one entry.
        assertTrue("no news", StartPathSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));

        // the tab bar opens the other tabs; back on a tab asks to leave and goes back to the opening
        news.findViewById(R.id.categoryRadioButton).performClick();
        // The category tab starts TCategoryActivity, read from the news screen's shadow.
        assertEquals(TCategoryActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
        news.onBackPressed();
        // The latest dialog is the exit question shown by onBackPressed; its OK button leads back
        // to the opening.
        ShadowDialog.getLatestDialog().findViewById(R.id.exitOkButton).performClick();
        assertEquals(TOpeningActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds the given opening activity with the extras and returns the intent it started, or null
     * if it started none; asSubclass throws ClassCastException for a class that is not an
     * Activity.
     */
    static Intent reentry(Class<?> opening, Intent extras) {
        android.app.Activity activity = Robolectric.buildActivity(opening.asSubclass(android.app.Activity.class), extras).setup().get();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pushAndWeChatReentryOpenTheirDetails() throws Exception {
        // Push re-entry: GCMREENTRY with the category in "k" and product 1001 in "v" must lead to
        // the push product details screen.
        Intent product = reentry(TGCMOpeningActivity.class, new Intent().putExtra("GCMREENTRY", true)
                .putExtra("k", IConstant.GCMCATEGORYHOTPRODUCTDETAILS).putExtra("v", "1001"));
        TGCMProductDetailsActivity pushed = Robolectric.buildActivity(TGCMProductDetailsActivity.class, product).setup().get();
        // The details load from the stub server, so the test waits for the product name to appear.
        assertTrue("no product", StartPathSupport.waitFor(() -> "Acme Phone X".equals(
                ((TextView) pushed.findViewById(R.id.productDetailsNameTextView)).getText().toString())));

        // The news category with article 801 leads to the push news screen instead.
        Intent article = reentry(TGCMOpeningActivity.class, new Intent().putExtra("GCMREENTRY", true)
                .putExtra("k", IConstant.GCMCATEGORYNEWSDETAILS).putExtra("v", "801"));
        TGCMNewsActivity pushedNews = Robolectric.buildActivity(TGCMNewsActivity.class, article).setup().get();
        assertTrue("no article", TOldNewsTest.articleShown(pushedNews, "Three new phones"));

        // WeChat re-entry picks its screen from WXSHAREACTION; this one needs the product, price
        // id and price table of one quotation.
        Intent shared = reentry(TWXOpeningActivity.class, new Intent().putExtra("WXREENTRY", true)
                .putExtra("WXSHAREACTION", "show_quotation_details").putExtra("PRODUCTID", "1001")
                .putExtra("PRICEID", "9004").putExtra("PRICETABLE", "m"));
        TWeChatQuotationDetailsActivity quotation = Robolectric.buildActivity(TWeChatQuotationDetailsActivity.class, shared).setup().get();
        TextView merchant = quotation.findViewById(R.id.merchantProductMerchantNameTextView);
        // The quotation counts as loaded once the merchant name text is filled.
        assertTrue("no quotation", StartPathSupport.waitFor(() -> merchant != null && merchant.getText().length() > 0));

        Intent list = reentry(TWXOpeningActivity.class, new Intent().putExtra("WXREENTRY", true)
                .putExtra("WXSHAREACTION", "show_quotation_list").putExtra("PRODUCTID", "1005"));
        TWeChatProductDetailsActivity sharedProduct = Robolectric.buildActivity(TWeChatProductDetailsActivity.class, list).setup().get();
        ListView quotations = sharedProduct.findViewById(R.id.productDetailsQuotationListView);
        // The stub holds exactly one quotation for product 1005.
        assertTrue("no quotations", StartPathSupport.waitFor(() -> quotations.getAdapter().getCount() == 1));

        // after a share answered to WeChat, the next screen shown goes back to the opening once
        TUtil.setIsAttachmentKill(sharedProduct, true);
        // With the flag set, even an unrelated screen like the settings goes back to
        // TWXOpeningActivity.
        TSettingActivity settings = Robolectric.buildActivity(TSettingActivity.class).setup().get();
        assertEquals(TWXOpeningActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Set again, because the settings screen above used it up.
        TUtil.setIsAttachmentKill(sharedProduct, true);
        TMerchantBranchMapView map = Robolectric.buildActivity(TMerchantBranchMapView.class).setup().get();
        assertEquals(TWXOpeningActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        // The flag was not set again, so a new settings screen starts nothing: the redirect
        // happens once for each time the flag is set.
        assertEquals(null, shadowOf(Robolectric.buildActivity(TSettingActivity.class).setup().get()).getNextStartedActivity());
    }
}
