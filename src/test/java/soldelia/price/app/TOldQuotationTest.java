/*
 * Robolectric tests check the quotation detail screen, the forms that report a quotation or a
 * price, the order form, and the receipt rescan, each against a fresh stub server. Most tests
 * fetch quotations through TPriceService, put them in the launching Intent under the screen's
 * extra keys, and then check the screen or click through it. Stored reports and orders are checked
 * by searching the stub server's JSON data with reportStored. When a test must see a wait dialog,
 * it holds the StubServer class lock so that the XML API cannot answer until the dialog has been
 * checked. Dialog lookups and list clicks reuse TOldMemberTest.messageShown and
 * TOldCatalogueTest.click.
 */
package soldelia.price.app;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import soldelia.price.base.dto.TQuotation;
import soldelia.price.base.service.TPriceService;
import soldelia.price.base.util.TUtil;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old quotation screens: quotation details, reporting a quotation or a price, ordering, the receipts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TOldQuotationTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets a newly started stub, so data that a test adds to StubServer.data()
        // belongs to that test's server.
        StartPathSupport.useApi(StubServer.start());
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Waits until the stub holds rows under the key whose JSON text contains "field":"value". This
     * is a substring match on the serialized JSON, so the value must be stored as a JSON string:
     * field hong_price with value 5000 matches "hong_price":"5000" but not an unquoted 5000.
     */
    static boolean reportStored(String key, String field, String value) throws InterruptedException {
        return StartPathSupport.waitFor(() -> {
            // rows is null until anything has been stored under the key.
            JsonElement rows = StubServer.data().get(key);
            return rows != null && rows.toString().contains("\"" + field + "\":\"" + value + "\"");
        });
    }

    @Test
    public void quotationDetailsFromTheMapListAndAReportOfThem() throws Exception {
        TPriceService service = new TPriceService(RuntimeEnvironment.getApplication());
        // The same quotation list for product 1001 is used both to build the Intent and to check
        // what the screen shows.
        ArrayList<TQuotation> quotations = service.getQuotation("1001", "", "1", "").getQuotation();
        // The Intent carries the same list as QUOTATIONS and CURRENTQUOTATIONS, and POSITION 1
        // selects the second quotation, whose merchant name the screen must show.
        Intent intent = new Intent().putExtra("ISSTARTACTIVITY", true)
                .putExtra("CURRENTPRODUCT", service.getProductList("1001").getProduct().get(0))
                .putExtra("QUOTATIONS", quotations).putExtra("CURRENTQUOTATIONS", quotations).putExtra("POSITION", 1);
        TMerchantProductDetailsActivity details = Robolectric.buildActivity(TMerchantProductDetailsActivity.class, intent).setup().get();
        assertEquals(quotations.get(1).getMerchantName(),
                ((TextView) details.findViewById(R.id.merchantProductMerchantNameTextView)).getText().toString());
        assertEquals("Acme Phone X", ((TextView) details.findViewById(R.id.merchantProductProductNameTextView)).getText().toString());

        // The header action opens the report screen, and the Intent that was started is used to
        // build it.
        details.findViewById(R.id.mainHeaderActionTextView).performClick();
        Intent report = shadowOf(details).getNextStartedActivity();
        TReportQuotationActivity activity = Robolectric.buildActivity(TReportQuotationActivity.class, report).setup().get();
        activity.findViewById(R.id.mainHeaderActionTextView).performClick();
        // Submitting before any report area is checked shows the reportAreaNotSelected message.
        assertTrue(TOldMemberTest.messageShown(activity.getString(R.string.reportAreaNotSelected)) != null);

        ((CheckBox) activity.findViewById(R.id.reportQuotationAreaPriceCheckBox)).setChecked(true);
        ((EditText) activity.findViewById(R.id.reportQuotationRemarksEditText)).setText("Sold out");
        activity.findViewById(R.id.mainHeaderActionTextView).performClick();
        // Once the price area is checked, the report is stored with the price_id of the quotation
        // at position 1.
        assertTrue("no report", reportStored("quotation_reports", "price_id", quotations.get(1).getPriceId()));
    }

    @Test
    public void aQuotationOfAProductNotYetLoadedIsSharedOnceTheProductIsFetched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A package is installed under the share target's package name, so the share path finds
        // the app installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // TUtil keeps the WeChat API of the first screen that asked for it, here an earlier test's.
        java.lang.reflect.Field api = TUtil.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(null, null);
        ArrayList<TQuotation> quotations = new TPriceService(app).getQuotation("1001", "", "1", "").getQuotation();
        // No CURRENTPRODUCT extra is given, so the product must be fetched before the quotation
        // can be shared.
        Intent intent = new Intent().putExtra("ISSTARTACTIVITY", true)
                .putExtra("QUOTATIONS", quotations).putExtra("CURRENTQUOTATIONS", quotations).putExtra("POSITION", 0);
        TMerchantProductDetailsActivity details = Robolectric.buildActivity(TMerchantProductDetailsActivity.class, intent).setup().get();
        // The share menu item opens a dialog of options, and option 1 is the one clicked.
        shadowOf(details).clickMenuItem(R.id.wechatShareQuotation);
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.criteriaDialogListView);
        Dialog wait;
        // The XML API answers only while the test does not hold the stub server's lock.
        synchronized (StubServer.class) {
            TOldCatalogueTest.click(options, 1);
            wait = StartPathSupport.latestShownDialog();
            // A wait dialog is recognized as the latest shown dialog that has no dialogtextView,
            // which tells it apart from the information dialogs.
            assertTrue("no wait dialog", wait != null && wait.findViewById(R.id.dialogtextView) == null);
        }
        // After the lock is released, the fetch finishes, the wait dialog closes, and the share
        // activity is started from the application.
        assertTrue("not shared", StartPathSupport.waitFor(() -> !wait.isShowing() && shadowOf(app).peekNextStartedActivity() != null));
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        // The share Intent is addressed to the installed package, and its title starts with the
        // fetched product's name.
        assertEquals("com.tencent.mm", toWeChat.getPackage());
        assertTrue(toWeChat.getStringExtra("_wxobject_title"), toWeChat.getStringExtra("_wxobject_title").startsWith("Acme Phone X"));
    }

    @Test
    public void aSaleQuotationWithADiscountShowsItsOrderButtonToTheOrderForm() throws Exception {
        TPriceService service = new TPriceService(RuntimeEnvironment.getApplication());
        ArrayList<TQuotation> quotations = service.getQuotation("1001", "", "1", "").getQuotation();
        // Finds the first quotation whose price source type is "S"; if there were none, get would
        // run past the end and throw.
        int sale = 0;
        while (!"S".equals(quotations.get(sale).getPriceSourceType())) {
            sale++;
        }
        Intent intent = new Intent().putExtra("ISSTARTACTIVITY", true)
                .putExtra("CURRENTPRODUCT", service.getProductList("1001").getProduct().get(0))
                .putExtra("QUOTATIONS", quotations).putExtra("CURRENTQUOTATIONS", quotations).putExtra("POSITION", sale);
        TMerchantProductDetailsActivity details = Robolectric.buildActivity(TMerchantProductDetailsActivity.class, intent).setup().get();
        Button order = details.findViewById(R.id.merchantProductPriceHongOrderButton);
        // For this quotation the order button is visible and shows its price as its text.
        assertEquals(View.VISIBLE, order.getVisibility());
        assertEquals("$5,799", order.getText().toString());

        order.performClick();
        // Clicking the order button starts the order form, which is built from the Intent just
        // started.
        TOrderDetailActivity form = Robolectric.buildActivity(TOrderDetailActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        TextView merchant = form.findViewById(R.id.orderDetailMerchantNameTextView);
        // The merchant name is loaded after setup, so the test waits for it.
        assertTrue("no order detail", StartPathSupport.waitFor(() -> "Island Digital".equals(merchant.getText().toString())));
        assertEquals("$5,799", ((TextView) form.findViewById(R.id.orderDetailProductPriceTextView)).getText().toString());

        // The order charges the price less the discount.
        ((EditText) form.findViewById(R.id.orderDetailUserNameEditText)).setText("Chan");
        ((EditText) form.findViewById(R.id.orderDetailUserTelephoneEditText)).setText("61234567");
        TextView action = form.findViewById(R.id.mainHeaderActionTextView);
        // The first click verifies the contact details; the action text changes to
        // orderDetailSubmit only when they are verified.
        action.performClick();
        assertTrue("not verified", StartPathSupport.waitFor(() ->
                form.getString(R.string.orderDetailSubmit).equals(action.getText().toString())));
        // The second click submits, and the confirm button in the latest dialog places the order.
        action.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.orderDetailConfirmPurchaseButton).performClick();
        // The stored order amount must equal the price shown on the button.
        assertTrue("not charged the discounted price", reportStored("orders", "amount", "$5,799"));
    }

    @Test
    public void aSaleQuotationMissingFromTheLoadedListShowsItsOwnPrice() throws Exception {
        TPriceService service = new TPriceService(RuntimeEnvironment.getApplication());
        ArrayList<TQuotation> quotations = service.getQuotation("1001", "", "1", "").getQuotation();
        int sale = 0;
        while (!"S".equals(quotations.get(sale).getPriceSourceType())) {
            sale++;
        }
        // A copy without the sale quotation is passed as CURRENTQUOTATIONS, while QUOTATIONS and
        // POSITION still point at it in the full list.
        ArrayList<TQuotation> loaded = new ArrayList<>(quotations);
        loaded.remove(sale);
        Intent intent = new Intent().putExtra("ISSTARTACTIVITY", true)
                .putExtra("CURRENTPRODUCT", service.getProductList("1001").getProduct().get(0))
                .putExtra("QUOTATIONS", quotations).putExtra("CURRENTQUOTATIONS", loaded).putExtra("POSITION", sale);
        TMerchantProductDetailsActivity details = Robolectric.buildActivity(TMerchantProductDetailsActivity.class, intent).setup().get();
        // Even though the loaded list lacks the sale quotation, the button still shows that
        // quotation's own price.
        assertEquals("$5,799", ((Button) details.findViewById(R.id.merchantProductPriceHongOrderButton)).getText().toString());
    }

    @Test
    public void aReportedPriceNeedsAPriceAndAMerchant() throws Exception {
        Intent intent = new Intent().putExtra("PRODUCTID", "1001").putExtra("PRODUCTNAME", "Acme Phone X");
        TReportProductPriceActivity activity = Robolectric.buildActivity(TReportProductPriceActivity.class, intent).setup().get();
        // Submitting an empty form shows noReportPriceEntered first.
        activity.findViewById(R.id.reportProductPriceTextView).performClick();
        assertTrue(TOldMemberTest.messageShown(activity.getString(R.string.noReportPriceEntered)) != null);

        ((EditText) activity.findViewById(R.id.reportProductHongPriceEditText)).setText("5000");
        activity.findViewById(R.id.reportProductPriceTextView).performClick();
        // With a price but no merchant, the form asks for a merchant name next.
        assertTrue(TOldMemberTest.messageShown(activity.getString(R.string.noReportPriceMerchantNameEntered)) != null);

        activity.findViewById(R.id.reportProductPriceMerchantButton).performClick();
        ListView merchants = ShadowDialog.getLatestDialog().findViewById(R.id.reportProductPriceMerchantListView);
        // The merchant list fills after the dialog opens, so the test waits for at least one entry
        // before clicking the first.
        assertTrue("no merchants", StartPathSupport.waitFor(() -> merchants.getAdapter() != null && merchants.getAdapter().getCount() > 0));
        TOldCatalogueTest.click(merchants, 0);
        activity.findViewById(R.id.reportProductPriceTextView).performClick();
        // A complete report makes the form finish itself.
        assertTrue("not finished", StartPathSupport.waitFor(activity::isFinishing));
        // The price typed into the hong price field is stored as hong_price.
        assertTrue("no quote", reportStored("quotations", "hong_price", "5000"));
    }

    @Test
    public void aReportedPriceIsSentWhileTheFormWaitsForTheServer() throws Exception {
        Intent intent = new Intent().putExtra("PRODUCTID", "1001").putExtra("PRODUCTNAME", "Acme Phone X");
        TReportProductPriceActivity activity = Robolectric.buildActivity(TReportProductPriceActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.reportProductWaterPriceEditText)).setText("4800");
        activity.findViewById(R.id.reportProductPriceMerchantButton).performClick();
        ListView merchants = ShadowDialog.getLatestDialog().findViewById(R.id.reportProductPriceMerchantListView);
        assertTrue("no merchants", StartPathSupport.waitFor(() -> merchants.getAdapter() != null && merchants.getAdapter().getCount() > 0));
        TOldCatalogueTest.click(merchants, 0);
        Dialog wait;
        // The XML API answers only while the test does not hold the stub server's lock.
        synchronized (StubServer.class) {
            // The submit happens inside the lock, so the wait dialog is still showing when it is
            // checked.
            activity.findViewById(R.id.reportProductPriceTextView).performClick();
            wait = StartPathSupport.latestShownDialog();
            assertTrue("no wait dialog", wait != null && wait.findViewById(R.id.dialogtextView) == null);
        }
        // Once the lock is released, the server answers, the form finishes, and the wait dialog
        // closes.
        assertTrue("not finished", StartPathSupport.waitFor(() -> activity.isFinishing() && !wait.isShowing()));
        // The water price is stored as water_price.
        assertTrue("no quote", reportStored("quotations", "water_price", "4800"));
    }

    @Test
    public void merchantsLoadedWhileTheirDialogIsOpenAreListedInIt() throws Exception {
        // No shop quotes 1004 yet, so the first load finds no merchants.
        Intent intent = new Intent().putExtra("PRODUCTID", "1004").putExtra("PRODUCTNAME", "Acme Tab");
        TReportProductPriceActivity activity = Robolectric.buildActivity(TReportProductPriceActivity.class, intent).setup().get();
        // Right after setup, the latest dialog is the wait dialog of the first merchant load; the
        // test waits for it to close.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue("first load", StartPathSupport.waitFor(() -> !wait.isShowing()));

        // Then a shop quotes it: the merchant button loads again and opens the dialog at once.
        JsonObject quote = StubServer.data().getAsJsonArray("quotations").get(0).getAsJsonObject().deepCopy();
        quote.addProperty("price_id", "9100");
        quote.addProperty("product_id", "1004");
        StubServer.data().getAsJsonArray("quotations").add(quote);
        // Clicking the merchant button makes the screen load the merchants again, and the list
        // must then hold exactly the one merchant that now quotes this product.
        activity.findViewById(R.id.reportProductPriceMerchantButton).performClick();
        ListView merchants = ShadowDialog.getLatestDialog().findViewById(R.id.reportProductPriceMerchantListView);
        assertTrue("no merchants", StartPathSupport.waitFor(() -> merchants.getAdapter() != null && merchants.getAdapter().getCount() == 1));
        assertEquals("Acme Store", merchants.getAdapter().getItem(0));
    }

    @Test
    public void theWaitDialogClosesWhenTheMerchantsCannotBeLoaded() throws Exception {
        // The server is stopped before the screen starts, so the merchant load fails.
        StubServer.stop();
        Intent intent = new Intent().putExtra("PRODUCTID", "1001").putExtra("PRODUCTNAME", "Acme Phone X");
        Robolectric.buildActivity(TReportProductPriceActivity.class, intent).setup();
        Dialog wait = ShadowDialog.getLatestDialog();
        // Even when the load fails, the wait dialog must close.
        assertTrue("wait dialog left open", StartPathSupport.waitFor(() -> !wait.isShowing()));
    }

    @Test
    public void aMerchantWhoseNameStartsWithADigitIsListed() throws Exception {
        // The first merchant is renamed so that its name starts with a digit.
        StubServer.data().getAsJsonArray("merchants").get(0).getAsJsonObject().addProperty("merchant_name", "1010 Store");
        Intent intent = new Intent().putExtra("PRODUCTID", "1002").putExtra("PRODUCTNAME", "Acme Phone");
        TReportProductPriceActivity activity = Robolectric.buildActivity(TReportProductPriceActivity.class, intent).setup().get();
        activity.findViewById(R.id.reportProductPriceMerchantButton).performClick();
        ListView merchants = ShadowDialog.getLatestDialog().findViewById(R.id.reportProductPriceMerchantListView);
        // For this product exactly one merchant is listed, under its new name.
        assertTrue("no merchants", StartPathSupport.waitFor(() -> merchants.getAdapter() != null && merchants.getAdapter().getCount() == 1));
        assertEquals("1010 Store", merchants.getAdapter().getItem(0));
    }

    @Test
    public void anOrderWithAVerifiedNumberIsPlacedAndItsReceiptKept() throws Exception {
        // The order form is opened from product and merchant ids alone, so it loads the product
        // itself.
        Intent intent = new Intent().putExtra("PRODUCTID", "1001").putExtra("MERCHANTID", "1")
                .putExtra("ISHONGPRODUCT", true).putExtra("REMARKS", "With 1 year warranty");
        TOrderDetailActivity activity = Robolectric.buildActivity(TOrderDetailActivity.class, intent).setup().get();
        TextView product = activity.findViewById(R.id.orderDetailProductNameTextView);
        // The product name is filled in once the load finishes.
        assertTrue("no order detail", StartPathSupport.waitFor(() -> "Acme Phone X".equals(product.getText().toString())));

        TextView action = activity.findViewById(R.id.mainHeaderActionTextView);
        action.performClick();
        // Submitting without a contact name shows orderDetailNoContactName.
        assertTrue(TOldMemberTest.messageShown(activity.getString(R.string.orderDetailNoContactName)) != null);

        ((EditText) activity.findViewById(R.id.orderDetailUserNameEditText)).setText("Chan");
        ((EditText) activity.findViewById(R.id.orderDetailUserTelephoneEditText)).setText("61234567");
        action.performClick();
        // After the name and number are entered, the action text turns to orderDetailSubmit once
        // the number is verified.
        assertTrue("not verified", StartPathSupport.waitFor(() ->
                activity.getString(R.string.orderDetailSubmit).equals(action.getText().toString())));
        action.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.orderDetailConfirmPurchaseButton).performClick();
        // The receipt is the latest showing dialog that has the order number view.
        assertTrue("no receipt", StartPathSupport.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d.isShowing() && d.findViewById(R.id.orderDetailInformationNumberTextView) != null;
        }));
        Dialog receipt = ShadowDialog.getLatestDialog();
        // The stub issues this order number to the first order.
        assertEquals("P000001", ((TextView) receipt.findViewById(R.id.orderDetailInformationNumberTextView)).getText().toString());
        // The stored order carries the contact name that was entered.
        assertTrue(reportStored("orders", "contact_name", "Chan"));
    }

    @Test
    public void receiptsStillOnTheDeviceAreScannedAfterARestart() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // External storage is reported as mounted, so the receipt path under the root dir is used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // An empty file in the cache dir stands for a receipt image that still exists.
        File kept = new File(context.getCacheDir(), "priceP1.png");
        new FileOutputStream(kept).close();
        String list = TUtil.getRootDirPath(context) + "purchaseConfirmationReceipt";
        // The receipt list is written as a serialized ArrayList of two paths: the existing file
        // and a path that does not exist.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(list))) {
            out.writeObject(new ArrayList<>(Arrays.asList(kept.getPath(), "/gone/priceP2.png")));
        }
        // The receiver is called directly with a boot-completed Intent, as it would be after a
        // restart.
        new TAddConfirmationReceiptsToGalleryBroadcast().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));

        // The first broadcast must be a media scanner request for the existing file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(kept.getPath(), scan.getData().getPath());
        // The list is written back with only the existing path, so the missing file is dropped.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(list))) {
            assertEquals(Arrays.asList(kept.getPath()), in.readObject());
        }
    }
}
