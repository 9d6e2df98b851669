/*
 * Robolectric tests drive TradePostActivity against the stub server. Each test starts the server,
 * points the app's API at it, logs a member in on both sides, builds the activity and then works
 * the form's views directly. StartPathSupport.waitFor polls until the asynchronous uploads and
 * posts show up in the server's stored data. The helpers share state only through the StubServer
 * data and the LoginManager singleton, which tearDown clears after every test. The intent extras
 * decide which form fragment the activity shows, and the casts to TradePostFragment or
 * TradeEditFragment rely on that.
 */
package soldelia.price.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import soldelia.price.app.trade.CropRotatePhotoFragment;
import soldelia.price.app.trade.TradeEditFragment;
import soldelia.price.app.trade.TradePostActivity;
import soldelia.price.app.trade.TradePostFragment;
import soldelia.price.dto.PickPhotoItem;
import soldelia.price.dto.TMember;
import soldelia.price.util.LoginManager;
import soldelia.price.util.UuidStore;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posting a second-hand item and editing or reposting one (TradePostActivity with the post form). */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TradePostTest {

    /**
     * The stub server and the LoginManager singleton both outlive a single test. Without stopping
     * one and clearing the other, the next test would start logged in as this test's member.
     */
    @After
    public void tearDown() {
        StubServer.stop();
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).member = null;
    }

    /** Logs the member in on the app and on the stub server (its session for this device). */
    static void login(String memberId) {
        // The member is set straight on the LoginManager singleton, with its mobile marked
        // verified. A "sessions" object then maps this device's UuidStore id to the member id in
        // the server data, so requests from this device count as that member. The second login in
        // editAndRepostOwnItemOnly relies on this to act as another member from the same device.
        Context context = RuntimeEnvironment.getApplication();
        TMember member = new TMember();
        member.setMemberId(memberId);
        member.setName(memberId);
        member.setMobileVerified("1");
        LoginManager.getInstance(context).member = member;
        JsonObject sessions = new JsonObject();
        sessions.addProperty(UuidStore.get(context), memberId);
        StubServer.data().add("sessions", sessions);
    }

    /**
     * Returns the first item in the "trade" data whose title equals name exactly, or null when
     * none does. The tests poll it inside waitFor, so null there means "not posted yet" rather
     * than a failure.
     */
    static JsonObject item(String name) {
        for (JsonElement e : StubServer.data("trade").getAsJsonArray("items")) {
            if (name.equals(e.getAsJsonObject().get("title").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The tests compare the result with null before using it, since no dialog may have been shown
     * yet.
     */
    static Dialog shownDialog() {
        return StartPathSupport.latestShownDialog();
    }

    @Test
    public void postNewItemWithCroppedPhoto() throws Exception {
        // The API is pointed at the stub before the activity is built, so even the activity's
        // first requests reach it.
        StartPathSupport.useApi(StubServer.start());
        login("3001");
        Intent intent = new Intent().putExtra("EXTRA_GA_SECTION", "trade");
        TradePostActivity activity = Robolectric.buildActivity(TradePostActivity.class, intent).setup().get();
        // Without an item id extra, the fragment in R.id.content is the new-item form.
        TradePostFragment form = (TradePostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);

        // The empty form is refused: its required fields are marked and nothing is sent.
        activity.findViewById(R.id.btnSubmit).performClick();
        assertNotNull(form.mTilProductName.getError());
        assertNotNull(form.mTilProductPrice.getError());
        assertEquals(View.VISIBLE, form.mTvPhotoError.getVisibility());
        // Checking the server's request log proves that validation stopped the form before any
        // network call.
        assertFalse(StubServer.requests().contains("trade/trade_add_item"));

        // A photo from the album: the add slot opens the picker, its result is uploaded.
        RecyclerView photos = form.mPhotoRowView.recyclerView;
        // RecyclerView creates no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these two calls.
        photos.measure(1000, 300);
        photos.layout(0, 0, 1000, 300);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnAdd).performClick();
        // The picker is never run. Its start intent is read back here, and then a result is fed in
        // as if it had returned one photo.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("soldelia.price.app.PickPhotoActivity", pick.intent.getComponent().getClassName());
        PickPhotoItem picked = new PickPhotoItem();
        picked.setSdcardPath(photoFile(activity).getAbsolutePath());
        ArrayList<PickPhotoItem> result = new ArrayList<>();
        result.add(picked);
        // The picked photos travel as an ArrayList extra. Its path points at a real PNG written by
        // photoFile, so the upload has bytes to read.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("RESULT_PICKED_PHOTOS", result));
        // The upload is asynchronous, so the wait needs both a single photo and its remote URL.
        assertTrue("the photo was not uploaded", StartPathSupport.waitFor(() -> form.mPhotoRowView.getPhotos().size() == 1
                && form.mPhotoRowView.getPhotos().get(0).remoteUrl != null));
        // The first URL is kept so the crop step can prove that a new upload replaced it.
        String firstUpload = form.mPhotoRowView.getPhotos().get(0).remoteUrl;

        // Tapping the photo opens the crop dialog; rotated and done, the new photo is uploaded in its place.
        photos.measure(1000, 300);
        // The row changed after the upload, so it is laid out again before its holder is looked
        // up.
        photos.layout(0, 0, 1000, 300);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        // The crop dialog is a child fragment of the form and is added asynchronously.
        StartPathSupport.waitFor(() -> form.getChildFragmentManager().findFragmentByTag("CropRotatePhotoFragment") != null);
        CropRotatePhotoFragment crop = (CropRotatePhotoFragment) form.getChildFragmentManager().findFragmentByTag("CropRotatePhotoFragment");
        // the dialog's window is given a size, so the image loader knows how large to load
        crop.getView().measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        crop.getView().layout(0, 0, 800, 800);
        // No frame is drawn here, so the pre-draw dispatch runs the listeners that normally fire
        // on the first frame, once the 800 by 800 size is set.
        crop.getView().getViewTreeObserver().dispatchOnPreDraw();
        // A cropped image exists only once the photo has been decoded into the crop view.
        assertTrue("the photo did not load", StartPathSupport.waitFor(() -> crop.mCropImageView.getCroppedImage() != null));
        int width = crop.mCropImageView.getCroppedImage().getWidth();
        Toolbar toolbar = crop.mToolbar;
        toolbar.getMenu().performIdentifierAction(R.id.action_rotate, 0);
        // A quarter turn swaps the sides, so the width before rotating must equal the height after
        // it; for example, a crop 60 wide comes back 60 high.
        assertEquals(width, crop.mCropImageView.getCroppedImage().getHeight());
        toolbar.getMenu().performIdentifierAction(R.id.action_done, 0);
        // All three conditions matter: still one photo (replaced, not appended), uploaded, and
        // with a URL different from the first upload.
        assertTrue("the cropped photo was not uploaded", StartPathSupport.waitFor(() -> form.mPhotoRowView.getPhotos().size() == 1
                && form.mPhotoRowView.getPhotos().get(0).remoteUrl != null
                && !firstUpload.equals(form.mPhotoRowView.getPhotos().get(0).remoteUrl)));

        // Category from the trade zones, name, price, the rules agreed: the item is posted.
        activity.findViewById(R.id.btnCategory).performClick();
        // The zone list is fetched before its AlertDialog appears, so the wait covers that
        // loading.
        assertTrue(StartPathSupport.waitFor(() -> shownDialog() instanceof android.app.AlertDialog));
        ListView zones = ((android.app.AlertDialog) shownDialog()).getListView();
        // The second zone is picked. The later check compares against form.category rather than a
        // fixed id, so it holds whatever zone the stub lists second.
        shadowOf(zones).performItemClick(1);
        form.mEtProductName.setText("Tablet 12 inch");
        form.mEtProductPrice.setText("800");
        form.mCbAgree.setChecked(true);
        activity.findViewById(R.id.btnSubmit).performClick();
        // Success needs the item in the server data and also a dialog shown afterwards.
        assertTrue("the item was not posted", StartPathSupport.waitFor(() -> item("Tablet 12 inch") != null
                && shownDialog() != null));
        JsonObject posted = item("Tablet 12 inch");
        // The seller is the member that login registered for this device; nothing typed in the
        // form carries it.
        assertEquals("3001", posted.get("seller_id").getAsString());
        assertEquals("800", posted.get("price").getAsString());
        assertEquals(form.category.getZid(), posted.get("zone").getAsString());
        // The posted photo must be the cropped upload's URL, the one the form holds now.
        assertEquals(form.mPhotoRowView.getPhotos().get(0).remoteUrl, posted.getAsJsonArray("photos").get(0).getAsString());
    }

    @Test
    public void editAndRepostOwnItemOnly() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        login("3002");
        // An item id makes the activity show TradeEditFragment. In this run the repost needs a
        // confirming dialog; the second activity, built without the flag, gets the server's
        // refusal straight away.
        Intent intent = new Intent().putExtra("EXTRA_TRADE_ITEM_ID", "5001").putExtra("EXTRA_TRADE_IS_REPOST", true);
        TradePostActivity activity = Robolectric.buildActivity(TradePostActivity.class, intent).setup().get();
        TradeEditFragment form = (TradeEditFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // The loaded flag flips once the fetched item fills the form, here with its name and two
        // photos.
        assertTrue("the item did not load", StartPathSupport.waitFor(() -> form.loaded));
        assertEquals("Phone X 128GB", form.mEtProductName.getText().toString());
        assertEquals(2, form.mPhotoRowView.getPhotos().size());

        // A cleared name is refused; with a new price the repost is confirmed and sent.
        form.mEtProductName.setText("");
        form.mBtnUpdate.performClick();
        assertNotNull(form.mTilProductName.getError());
        // The edit endpoint must not have been called for the invalid form.
        assertFalse(StubServer.requests().contains("trade/trade_edit_item"));
        form.mEtProductName.setText("Phone X 128GB");
        form.mEtProductPrice.setText("1100");
        // The text changes may queue work on the main looper, so it is drained before the click
        // reads the fields.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        form.mBtnUpdate.performClick();
        ((android.app.AlertDialog) shownDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("the item was not reposted", StartPathSupport.waitFor(() -> "1100".equals(item("Phone X 128GB").get("price").getAsString())));

        // Another member's edit of the item is refused by the server, and the form says why.
        login("3003");
        TradePostActivity other = Robolectric.buildActivity(TradePostActivity.class,
                new Intent().putExtra("EXTRA_TRADE_ITEM_ID", "5001")).setup().get();
        TradeEditFragment otherForm = (TradeEditFragment) other.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(StartPathSupport.waitFor(() -> otherForm.loaded));
        otherForm.mEtProductPrice.setText("1");
        otherForm.mBtnUpdate.performClick();
        // The refusal's text comes from the server and is shown as the dialog's message.
        assertTrue(StartPathSupport.waitFor(() -> shownDialog() != null
                && "This item is not yours".equals(messageOf(shownDialog()))));
        // The price still stands at the repost's 1100, so the refused edit changed nothing.
        assertEquals("1100", item("Phone X 128GB").get("price").getAsString());
    }

    /**
     * AlertDialog shows its message in the view with android.R.id.message. When a dialog has no
     * such view this returns null, so comparing the result with a literal gives false instead of
     * throwing.
     */
    static String messageOf(Dialog dialog) {
        android.widget.TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * Writes a 60 by 40 single-colour PNG into the app's cache dir, replacing any earlier one of
     * the same name. PNG is lossless, so the quality argument of 100 has no effect.
     */
    static File photoFile(Context context) throws Exception {
        File file = new File(context.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        // The stream is closed before returning, so the file is complete when the picker result
        // points at it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
