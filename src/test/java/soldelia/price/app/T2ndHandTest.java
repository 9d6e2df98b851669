/*
 * Builds each second-hand trade screen from the intent its callers send and drives it against the
 * stub server. Results are read back from the stub's trade data and request log and from the
 * dialogs shown. setUp starts the stub and logs member 3001 in through TradePostTest.login;
 * tearDown stops it and clears the logged-in member. Helpers build item intents (withItem), find
 * stub items (item), seed a contact (contact), open a screen and press its button (submit), read
 * or confirm alerts (alert, alertThenOk, clickPositive) and pick rows in choice dialogs (choose).
 * The camera tests reset TUtil's static recentItems and itemCount, which the camera screen reads
 * and changes.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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

import soldelia.price.dto.TGallery;
import soldelia.price.dto.TProduct;
import soldelia.price.dto.TTradeItemDetail;
import soldelia.price.util.LoginManager;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old second-hand screens, each built from the intent its callers send, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class T2ndHandTest {

    @Before
    public void setUp() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        TradePostTest.login("3001");
    }

    @After
    public void tearDown() {
        StubServer.stop();
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).member = null;
    }

    /** The item as the managing screens get it: under "TRADEITEMDETAILS". */
    static Intent withItem(String id, String name) {
        // The brand carries the whole display name and the model is empty, so anything joining
        // brand and model shows the given name.
        TTradeItemDetail detail = new TTradeItemDetail();
        detail.setItemId(id);
        detail.setBrand(name);
        detail.setModel("");
        return new Intent().putExtra("TRADEITEMDETAILS", detail);
    }

    /**
     * Linear search of the stub's trade items by id. It returns null when the item is absent,
     * which the delete test takes as proof of deletion.
     */
    static JsonObject item(String id) {
        for (JsonElement e : StubServer.data("trade").getAsJsonArray("items")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** The message of the last shown alert (android.R.id.message), which is then closed. */
    static String alert() throws Exception {
        // Waits because some alerts appear only after a server reply. Dismissing the alert
        // afterwards keeps the next latestShownDialog lookup from finding a stale one.
        assertTrue("no alert", StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() != null));
        Dialog dialog = StartPathSupport.latestShownDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
    }

    /**
     * Builds the screen, runs it through setup, then presses btnSubmit once. Callers wait for any
     * effect on the server themselves.
     */
    static <T extends AppCompatActivity> T submit(Class<T> screen, Intent intent) {
        return submit(screen, intent, R.id.btnSubmit);
    }

    /**
     * Same as the overload, but for screens whose submit button has its own id.
     */
    static <T extends AppCompatActivity> T submit(Class<T> screen, Intent intent, int button) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        activity.findViewById(button).performClick();
        return activity;
    }

    @Test
    public void aNewPostIsFilledInThenPosted() throws Exception {
        // Product 1001 with brand and model, passed under "product". The name label joins the two
        // with a space.
        TProduct product = new TProduct();
        product.setProductId("1001");
        product.setBrand("Acme");
        product.setModel("Phone X");
        T2ndHandSubmitNewItem2_Activity form = Robolectric.buildActivity(T2ndHandSubmitNewItem2_Activity.class,
                new Intent().putExtra("product", product)).setup().get();
        assertEquals("Acme Phone X", ((TextView) form.findViewById(R.id.tvProductName_submitNewItem2)).getText().toString());
        // The first submit, with no price entered, must get the invalid-price alert and keep the
        // form open.
        form.findViewById(R.id.btnSubmit_submitNewItem2).performClick();
        assertTrue(alert().startsWith(form.getString(R.string.formInvalidPrice)));
        assertTrue(!form.isFinishing());

        ((TextView) form.findViewById(R.id.tvPrice_submitNewItem2)).setText("2500");
        // Picks row 0 of item type and row 1 of condition and warranty through the criteria dialog
        // list.
        choose(form, R.id.btnItemType_submitNewItem2, 0);
        choose(form, R.id.btnCondition_submitNewItem2, 1);
        choose(form, R.id.btnWarrenty_submitNewItem2, 1);
        ((EditText) form.findViewById(R.id.etDescription_submitNewItem2)).setText("Barely used, with box.");
        // Every field is now valid except that the rules box is unchecked, so the agree-rule alert
        // is the only remaining refusal.
        form.findViewById(R.id.btnSubmit_submitNewItem2).performClick();
        assertEquals(form.getString(R.string.formInvalidAgreeRule), alert());
        form.findViewById(R.id.cbAgree_submitNewItem2).performClick();
        form.findViewById(R.id.btnSubmit_submitNewItem2).performClick();
        // On success the form returns RESULT_OK with the TTradeItemDetail it built, whose price is
        // the raw 2500 that was typed.
        assertEquals(AppCompatActivity.RESULT_OK, shadowOf(form).getResultCode());
        TTradeItemDetail detail = (TTradeItemDetail) shadowOf(form).getResultIntent().getSerializableExtra("tradeItemDetail");
        assertEquals("2500", detail.getItemPrice());

        // A real temporary file is attached, so the image path exists when the post runs. The form
        // input map is filled by hand with the values step two would have collected.
        java.io.File photo = java.io.File.createTempFile("secondhand", ".png");
        TGallery gallery = new TGallery();
        gallery.setImagePath(photo.getPath());
        java.util.ArrayList<TGallery> photos = new java.util.ArrayList<>(java.util.Collections.singletonList(gallery));
        java.util.HashMap<String, String> input = new java.util.HashMap<>();
        input.put("item_price", "2500");
        input.put("hong_water", "H");
        input.put("condition_code", "20");
        input.put("warrenty_status", "N");
        input.put("description", "Barely used, with box.");
        Intent preview = new Intent().putExtra("tradeItemDetail", detail).putExtra("formInput", input).putExtra("imgAttach", photos);
        T2ndHandSubmitNewItem3_Activity post = submit(T2ndHandSubmitNewItem3_Activity.class, preview, R.id.btnSubmit_submitNewItem3);
        // The preview shows 2500 as $2,500. The post then appears in the stub as item 5008, titled
        // from brand and model and owned by the logged-in member 3001.
        assertEquals("$2,500", ((TextView) post.findViewById(R.id.tvCurrentPrice)).getText().toString());
        assertTrue("not posted", StartPathSupport.waitFor(() -> item("5008") != null));
        assertEquals("Acme Phone X", item("5008").get("title").getAsString());
        assertEquals("3001", item("5008").get("seller_id").getAsString());
    }

    @Test
    public void aPhotoGoneBeforeThePostLeavesTheScreenUsable() throws Exception {
        // The attached path names a file in the cache directory that was never written, so the
        // post cannot read the photo.
        TTradeItemDetail detail = new TTradeItemDetail();
        detail.setBrand("Acme");
        detail.setModel("Phone X");
        detail.setItemPrice("2500");
        TGallery gallery = new TGallery();
        gallery.setImagePath(new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png").getPath());
        Intent preview = new Intent().putExtra("tradeItemDetail", detail).putExtra("formInput", new java.util.HashMap<String, String>())
                .putExtra("imgAttach", new java.util.ArrayList<>(java.util.Collections.singletonList(gallery)));
        T2ndHandSubmitNewItem3_Activity post = submit(T2ndHandSubmitNewItem3_Activity.class, preview, R.id.btnSubmit_submitNewItem3);
        // After the failed post no dialog is left open and the submit button is enabled again, so
        // the user can retry.
        assertTrue("still waiting", StartPathSupport.latestShownDialog() == null);
        assertTrue(post.findViewById(R.id.btnSubmit_submitNewItem3).isEnabled());
    }

    @Test
    public void anExpiredItemIsEditedThenReposted() throws Exception {
        TTradeItemDetail old = new TTradeItemDetail();
        old.setItemId("5005");
        old.setBrand("Old phone");
        old.setModel("for parts");
        // The stored price "$150" loads into the field as 150, without the dollar sign.
        old.setItemPrice("$150");
        old.setHongWater("Local");
        old.setConditionDisplay("For parts");
        old.setWarrantyStatus("N");
        old.setItemDescription("Does not power on.");
        T2ndHandSubmitRepostNewItem2_Activity form = Robolectric.buildActivity(T2ndHandSubmitRepostNewItem2_Activity.class,
                new Intent().putExtra("tradeItemDetail", old)).setup().get();
        assertEquals("150", ((TextView) form.findViewById(R.id.tvPrice_submitNewItem2)).getText().toString());
        // Only warranty and price change; the other choices come from the old item.
        choose(form, R.id.btnWarrenty_submitNewItem2, 1);
        ((TextView) form.findViewById(R.id.tvPrice_submitNewItem2)).setText("120");
        form.findViewById(R.id.btnSubmit_submitNewItem2).performClick();
        assertEquals(form.getString(R.string.formInvalidAgreeRule), alert());
        form.findViewById(R.id.cbAgree_submitNewItem2).performClick();
        form.findViewById(R.id.btnSubmit_submitNewItem2).performClick();
        // On a repost, step two starts the preview screen instead of returning a result.
        Intent preview = shadowOf(form).getNextStartedActivity();
        assertEquals(T2ndHandSubmitRepostNewItem3_Activity.class.getName(), preview.getComponent().getClassName());

        T2ndHandSubmitRepostNewItem3_Activity repost = submit(T2ndHandSubmitRepostNewItem3_Activity.class, preview, R.id.btnSubmit_submitNewItem3);
        // Once reposted, the stub holds state A, price 120 and condition 50 for item 5005.
        assertTrue("not reposted", StartPathSupport.waitFor(() -> "A".equals(item("5005").get("state").getAsString())));
        assertEquals("120", item("5005").get("price").getAsString());
        assertEquals("50", item("5005").get("condition").getAsString());
        alertThenOk("success");
        // After the success alert is confirmed, the screen's result code is 31.
        assertEquals(31, shadowOf(repost).getResultCode());
    }

    @Test
    public void aBuyerAsksAndContactsTheSellerWhoAnswers() throws Exception {
        // Submitting the empty question gives the please-ask alert before anything is sent.
        Intent ask = new Intent().putExtra("item_id", "5001").putExtra("item_name", "Phone X 128GB");
        T2ndHandQABuyerQuestionActivity question = submit(T2ndHandQABuyerQuestionActivity.class, ask);
        assertEquals(question.getString(R.string.plsQuestion), alert());
        ((EditText) question.findViewById(R.id.etContent_qaQuestion)).setText("Is the battery original?");
        question.findViewById(R.id.btnSubmit).performClick();
        // TOldMemberTest.messageShown finds the dialog showing this text. It is dismissed so the
        // next wait sees a new dialog, not this one.
        assertTrue("not asked", StartPathSupport.waitFor(() -> TOldMemberTest.messageShown("success") != null));
        TOldMemberTest.messageShown("success").dismiss();
        // The stored question is held by reference, so the later wait sees the answer the stub
        // writes into this same object. Its qna_id addresses the seller's reply.
        JsonObject asked = StubServer.data("trade").getAsJsonArray("questions").get(0).getAsJsonObject();
        assertEquals("Is the battery original?", asked.get("question").getAsString());

        // Contacting the seller records buyer 3001, the member logged in by setUp.
        submit(T2ndHandContactSellerActivity.class, withItem("5001", "Phone X 128GB"));
        assertTrue("not contacted", StartPathSupport.waitFor(() -> StubServer.data("trade").has("contacts")));
        assertTrue("no contact reply", StartPathSupport.waitFor(() -> TOldMemberTest.messageShown("success") != null));
        TOldMemberTest.messageShown("success").dismiss();
        assertEquals("3001", StubServer.data("trade").getAsJsonArray("contacts").get(0).getAsJsonObject().get("buyer_id").getAsString());

        // Member 3002 logs in as the seller to answer the question.
        TradePostTest.login("3002");
        Intent reply = new Intent().putExtra("qna_id", asked.get("qna_id").getAsString()).putExtra("item_name", "Phone X 128GB");
        T2ndHandQASellerReplyActivity answer = submit(T2ndHandQASellerReplyActivity.class, reply);
        assertEquals(answer.getString(R.string.plsAnswer), alert());
        ((EditText) answer.findViewById(R.id.etContent_qaReply)).setText("Yes, never replaced.");
        answer.findViewById(R.id.btnSubmit).performClick();
        assertTrue("not answered", StartPathSupport.waitFor(() -> "Yes, never replaced.".equals(asked.get("answer").getAsString())));
        assertTrue("no answer reply", StartPathSupport.waitFor(() -> TOldMemberTest.messageShown("success") != null));
    }

    /**
     * Replaces the stub's contacts with a single contact of this buyer for this item, so the buyer
     * list has one group to show.
     */
    static void contact(String itemId, String buyerId) {
        JsonObject contact = new JsonObject();
        contact.addProperty("item_id", itemId);
        contact.addProperty("buyer_id", buyerId);
        contact.addProperty("date", "2026-12-12 10:00:00");
        com.google.gson.JsonArray contacts = new com.google.gson.JsonArray();
        contacts.add(contact);
        StubServer.data("trade").add("contacts", contacts);
    }

    /**
     * Opens the interested-buyer list for the item and waits until its adapter has at least one
     * group. The adapter is returned so tests can inflate child rows from it.
     */
    static android.widget.ExpandableListAdapter buyers(String itemId) throws Exception {
        T2ndHandItemInterestedBuyerListActivity list = Robolectric.buildActivity(T2ndHandItemInterestedBuyerListActivity.class,
                new Intent().putExtra("ITEMID", itemId).putExtra("ITEMNAME", "Item " + itemId).putExtra("ITEMIMAGE", StubServer.baseUrl() + "img/p.png")).setup().get();
        android.widget.ExpandableListView view = list.findViewById(R.id.secondHandItemInterestedBuyerExpandableListView);
        assertTrue("no buyers", StartPathSupport.waitFor(() -> view.getExpandableListAdapter().getGroupCount() > 0));
        return view.getExpandableListAdapter();
    }

    @Test
    public void theSellerReservesForABuyerAndRatesTheOneHeSoldTo() throws Exception {
        contact("5003", "3003");
        android.widget.ExpandableListAdapter adapter = buyers("5003");
        // Child 0 of group 0 is the row of buyer 3003. Reserving from it stores 3003 as the item's
        // reserved_buyer.
        android.view.View row = adapter.getChildView(0, 0, true, null, null);
        assertTrue(((TextView) row.findViewById(R.id.secondHandConfirmedBuyerNameTextView)).getText().toString().startsWith("camlover"));
        row.findViewById(R.id.secondhandReserveButton).performClick();
        assertTrue("not reserved", StartPathSupport.waitFor(() -> item("5003").has("reserved_buyer")));
        assertEquals("3003", item("5003").get("reserved_buyer").getAsString());

        contact("5007", "3003");
        adapter = buyers("5007");
        row = adapter.getChildView(0, 0, true, null, null);
        // For item 5007 the row offers rating instead. The rate screen is started through the
        // application, so its intent is read from the application's shadow.
        row.findViewById(R.id.secondhandRateBuyerButton).performClick();
        Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TCommentActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals("5007", rate.getStringExtra("ITEMID"));
        assertEquals("camlover", rate.getStringExtra("BUYERNAME"));
    }

    @Test
    public void aPhotoIsTakenAndPhotosAreViewedFullSize() throws Exception {
        // With the camera feature declared, setup fires ACTION_IMAGE_CAPTURE. recentItems is
        // cleared first, so index 0 is the path reserved for this capture.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
        soldelia.price.util.TUtil.recentItems = null;
        org.robolectric.android.controller.ActivityController<TCameraActivity> controller = Robolectric.buildActivity(TCameraActivity.class).setup();
        TCameraActivity camera = controller.get();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        String path = soldelia.price.util.TUtil.recentItems.get(0);
        assertEquals(path, ((android.net.Uri) capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        // A 40x30 JPEG is written to the reserved path before the result is delivered, so the
        // screen finds a real photo there.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(camera).receiveResult(capture, AppCompatActivity.RESULT_OK, null);
        assertTrue(((android.widget.ImageView) camera.findViewById(R.id.ReturnedImageView)).getDrawable() != null);
        camera.findViewById(R.id.okPhotoButton).performClick();
        assertEquals(AppCompatActivity.RESULT_OK, shadowOf(camera).getResultCode());
        // After OK, the list holds exactly this one photo.
        assertEquals(1, soldelia.price.util.TUtil.recentItems.size());

        // Two stub image URLs are passed with the second as the destination, so the pager opens on
        // page 1.
        java.util.ArrayList<String> urls = new java.util.ArrayList<>(java.util.Arrays.asList(
                StubServer.baseUrl() + "img/p.png", StubServer.baseUrl() + "img/trade/5001-2.png"));
        TImageViewerActivity viewer = Robolectric.buildActivity(TImageViewerActivity.class, new Intent()
                .putExtra(TImageViewerActivity.IMAGE_LIST_KEY, urls).putExtra(TImageViewerActivity.DST_URL_KEY, urls.get(1))).setup().get();
        androidx.viewpager.widget.ViewPager pager = viewer.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    /** The camera screen after the camera took a 40x30 photo tagged with the EXIF orientation given (or none). */
    static TCameraActivity cameraAfterAPhoto(String orientation) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
        // Resets both the list and the count, so the new photo is item 0 and counting starts from
        // zero.
        soldelia.price.util.TUtil.recentItems = null;
        soldelia.price.util.TUtil.itemCount = 0;
        TCameraActivity camera = Robolectric.buildActivity(TCameraActivity.class).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        String path = soldelia.price.util.TUtil.recentItems.get(0);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The EXIF tag is written into the finished JPEG before the result is delivered, so the
        // screen sees it when it handles the photo.
        if (orientation != null) {
            android.media.ExifInterface exif = new android.media.ExifInterface(path);
            exif.setAttribute(android.media.ExifInterface.TAG_ORIENTATION, orientation);
            exif.saveAttributes();
        }
        shadowOf(camera).receiveResult(capture, AppCompatActivity.RESULT_OK, null);
        return camera;
    }

    @Test
    public void anUpsideDownPhotoKeepsItsShape() throws Exception {
        // EXIF orientation 3 means a 180 degree turn, which must not swap width and height. The
        // saved file is decoded for its bounds only.
        cameraAfterAPhoto("3");
        String path = soldelia.price.util.TUtil.recentItems.get(0);
        android.graphics.BitmapFactory.Options saved = new android.graphics.BitmapFactory.Options();
        saved.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, saved);
        assertEquals(40, saved.outWidth);
        assertEquals(30, saved.outHeight);
    }

    @Test
    public void backOnThePhotoDropsIt() throws Exception {
        TCameraActivity camera = cameraAfterAPhoto(null);
        // Back drops the photo: the result is 201, and both the list and the count return to zero.
        camera.onBackPressed();
        assertTrue(camera.isFinishing());
        assertEquals(201, shadowOf(camera).getResultCode());
        assertEquals(0, soldelia.price.util.TUtil.recentItems.size());
        assertEquals(0, soldelia.price.util.TUtil.itemCount);
    }

    @Test
    public void theSoldToBuyerShowsHisOwnAvatar() throws Exception {
        // Gives member 3003 an avatar path. Rendering the child row must then fetch that image
        // from the stub.
        for (JsonElement member : StubServer.data("trade").getAsJsonArray("members")) {
            if ("3003".equals(member.getAsJsonObject().get("member_id").getAsString())) {
                member.getAsJsonObject().addProperty("avatar", "img/avatar/3003.png");
            }
        }
        contact("5007", "3003");
        buyers("5007").getChildView(0, 0, true, null, null);
        assertTrue("no avatar", StartPathSupport.waitFor(() -> StubServer.requests().contains("img:/img/avatar/3003.png")));
    }

    @Test
    public void theCameraRefusesANinthPhoto() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
        // Eight photos are already taken. The screen must finish at once with result 201, start no
        // camera, and leave both the count and the list at eight.
        soldelia.price.util.TUtil.recentItems = new java.util.ArrayList<>();
        for (int i = 0; i < 8; i++) {
            soldelia.price.util.TUtil.recentItems.add("/photo" + i + ".jpg");
        }
        soldelia.price.util.TUtil.itemCount = 8;
        TCameraActivity camera = Robolectric.buildActivity(TCameraActivity.class).setup().get();
        assertNull(shadowOf(camera).getNextStartedActivity());
        assertEquals(8, soldelia.price.util.TUtil.itemCount);
        assertEquals(8, soldelia.price.util.TUtil.recentItems.size());
        assertTrue(camera.isFinishing());
        assertEquals(201, shadowOf(camera).getResultCode());
    }

    /** Opens the choice dialog of button and picks the row. */
    static void choose(AppCompatActivity form, int button, int row) {
        // The button must open a dialog holding criteriaDialogListView. The row click goes through
        // the list's shadow so that the item click listener runs.
        form.findViewById(button).performClick();
        android.widget.ListView list = StartPathSupport.latestShownDialog().findViewById(R.id.criteriaDialogListView);
        shadowOf(list).performItemClick(row);
    }

    @Test
    public void theSellerPromotesRetractsAndDeletesHisItem() throws Exception {
        // Promote, retract and delete each take a single submit of the item from withItem.
        // Promotion posts the item again, so its posted time moves past the seeded one.
        TPromo2ndHandActivity promo = submit(TPromo2ndHandActivity.class, withItem("5003", "Notebook 14 inch"));
        assertEquals("5003", ((TextView) promo.findViewById(R.id.tvsecondhandpromoitemId)).getText().toString());
        assertTrue("no promotion", StartPathSupport.waitFor(() -> TOldMemberTest.messageShown("success") != null));
        // Pressing the dialog's OK closes the promotion screen.
        TOldMemberTest.messageShown("success").findViewById(R.id.dialogOkButton).performClick();
        assertTrue(promo.isFinishing());
        assertTrue(item("5003").get("posted").getAsString().compareTo("2026-12-11 18:00:00") > 0);

        submit(TRetract2ndHandActivity.class, withItem("5003", "Notebook 14 inch"));
        // Retraction sets item 5003 to state E in the stub.
        assertTrue("not retracted", StartPathSupport.waitFor(() -> "E".equals(item("5003").get("state").getAsString())));
        assertTrue("no retract reply", StartPathSupport.waitFor(() -> TOldMemberTest.messageShown("success") != null));
        TOldMemberTest.messageShown("success").dismiss();

        // Deletion removes item 5005 from the stub, so item returns null.
        submit(TDelete2ndHandActivity.class, withItem("5005", "Old phone for parts"));
        assertTrue("not deleted", StartPathSupport.waitFor(() -> item("5005") == null));
        assertTrue("no delete reply", StartPathSupport.waitFor(() -> TOldMemberTest.messageShown("success") != null));
    }

    @Test
    public void anotherSellersItemIsRefused() throws Exception {
        // Item 5001 belongs to another seller. The stub refuses with this message and the item
        // stays.
        submit(TDelete2ndHandActivity.class, withItem("5001", "Phone X 128GB"));
        assertTrue("no refusal", StartPathSupport.waitFor(() -> TOldMemberTest.messageShown("This item is not yours.") != null));
        assertTrue(item("5001") != null);
    }

    @Test
    public void aReportNeedsAReason() throws Exception {
        TReport2ndHandActivity report = submit(TReport2ndHandActivity.class, withItem("5001", "Phone X 128GB"));
        // An empty reason is refused first. With a reason entered, the report still needs a
        // confirmation, pressed through clickPositive.
        assertEquals(report.getString(R.string.SecondHandPleaseEntertheReason), alert());
        ((EditText) report.findViewById(R.id.report2ndhandreasonEditText)).setText("Fake photos");
        report.findViewById(R.id.btnSubmit).performClick();
        clickPositive();
        assertTrue("no report", StartPathSupport.waitFor(() -> StubServer.data("trade").getAsJsonArray("reports").size() == 1));
        assertEquals("Fake photos", StubServer.data("trade").getAsJsonArray("reports").get(0).getAsJsonObject().get("reason").getAsString());
    }

    /**
     * Handles both framework and AndroidX alert dialogs, which share no common getButton type. It
     * then idles the main looper so the work the click posts can run.
     */
    static void clickPositive() {
        Dialog dialog = StartPathSupport.latestShownDialog();
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void theSellerRatesTheBuyerWithAComment() throws Exception {
        // Submitting with no comment fails the length check. A comment with the positive box
        // checked then adds a fourth rating in the stub, to member 3003 with rate 1.
        Intent intent = new Intent().putExtra("ITEMID", "5007").putExtra("BUYERNAME", "camfan");
        TCommentActivity comment = submit(TCommentActivity.class, intent);
        assertEquals("camfan", ((TextView) comment.findViewById(R.id.tvcommentusername)).getText().toString());
        assertEquals(comment.getString(R.string.commentLengthTooLongOrTooShort), alert());
        ((EditText) comment.findViewById(R.id.commentEdText)).setText("Paid on time.");
        comment.findViewById(R.id.positivecheckBox).performClick();
        comment.findViewById(R.id.btnSubmit).performClick();
        assertTrue("not rated", StartPathSupport.waitFor(() -> StubServer.data("trade").getAsJsonArray("ratings").size() == 4));
        JsonObject rating = StubServer.data("trade").getAsJsonArray("ratings").get(3).getAsJsonObject();
        assertEquals("3003", rating.get("to").getAsString());
        assertEquals("1", rating.get("rate").getAsString());
        alertThenOk("success");
        // After the success alert is confirmed, the screen returns 999 with ITEMID in its result.
        assertEquals(999, shadowOf(comment).getResultCode());
        assertEquals("5007", shadowOf(comment).getResultIntent().getStringExtra("ITEMID"));
    }

    /** Waits for the alert with this message and presses its positive button. */
    static void alertThenOk(String message) throws Exception {
        // Requires the dialog to have a message view before comparing its exact text, since a
        // dialog without one would otherwise throw inside the wait.
        assertTrue("no alert " + message, StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() != null
                && StartPathSupport.latestShownDialog().findViewById(android.R.id.message) != null
                && message.equals(((TextView) StartPathSupport.latestShownDialog().findViewById(android.R.id.message)).getText().toString())));
        clickPositive();
    }
}
