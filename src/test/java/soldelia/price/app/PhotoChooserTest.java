/*
 * Runs the photo chooser flow on real images written into Robolectric's media store, with native
 * graphics so bitmaps hold real pixels. The first test goes chooser, then pager, then crop and
 * back, passing each started-for-result intent on to the next activity and feeding results back
 * with receiveResult, since Robolectric does not route results between activities. The second test
 * covers the single photo viewer, the brush editor and the plate editor. The static PhotoSelection
 * lists are shared by every screen, so the tests read and reset them directly. Helpers here are
 * also used by PickPhotoTest.
 */
package soldelia.price.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.util.Arrays;

import ja.burhanrashid52.photoeditor.PhotoEditorView;
import soldelia.price.photochooser.PhotoBrushDrawingActivity;
import soldelia.price.photochooser.PhotoChooserActivity;
import soldelia.price.photochooser.PhotoCropActivity;
import soldelia.price.photochooser.PhotoPagerActivity;
import soldelia.price.photochooser.PhotoRemovePlateActivity;
import soldelia.price.photochooser.PhotoViewerActivity;
import soldelia.price.util.PhotoSelection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo chooser (as the messenger opens it), its pager and viewer, and the crop, brush and plate editors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoChooserTest {

    /** Adds solid photos to the media store and gives their files. */
    static String[] galleryPhotos(int... colors) throws Exception {
        // Returns file paths in the same order as colors, so gallery[i] is the photo painted
        // colors[i].
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String[] paths = new String[colors.length];
        for (int i = 0; i < colors.length; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo" + i + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // Every photo is 40 wide and 30 high; the crop check relies on these sizes to see a
            // rotation.
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // PNG is lossless, so the solid colour survives exactly.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The DATA column gives the file path the store assigned to the inserted row.
            try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                // The row was just inserted, so moveToFirst is expected to find it.
                cursor.moveToFirst();
                paths[i] = cursor.getString(0);
            }
        }
        return paths;
    }

    /**
     * Reads the text of the dialog's standard message view.
     */
    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Idles the main looper first so pending adapter updates run, then measures with EXACTLY specs
     * and lays out, because nothing lays out the views here and RecyclerView creates view holders
     * only during layout.
     */
    static void layout(View view, int width, int height) {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Copies the intent and sets the class, so both a bare intent and one captured from
        // another activity start exactly the requested type.
        return Robolectric.buildActivity(type, new Intent(intent).setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void choosePhotosCropOneAndReturnThem() throws Exception {
        galleryPhotos(Color.RED, Color.GREEN, Color.BLUE);
        // Granted before the chooser starts so it can read the media store.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // extra_max 2 sets the limit tested below, and extra_disable_remove_plate hides the plate
        // option in the pager.
        Intent intent = new Intent().putExtra("extra_max", 2).putExtra("extra_disable_remove_plate", true);
        PhotoChooserActivity chooser = start(PhotoChooserActivity.class, intent);

        // Done with nothing chosen only tells to choose a photo.
        chooser.findViewById(R.id.btnDone).performClick();
        assertEquals(chooser.getString(R.string.nsg_min_selected_photo), message(ShadowDialog.getLatestDialog()));
        assertNull(shadowOf(chooser).getNextStartedActivity());
        // Dismissed so the next getLatestDialog finds the later dialog, not this one.
        ShadowDialog.getLatestDialog().dismiss();

        // Two photos chosen in order; a third is over the limit and refused.
        RecyclerView grid = chooser.findViewById(R.id.rvPhotos);
        layout(grid, 600, 800);
        assertEquals(3, grid.getAdapter().getItemCount());
        // A snapshot of the gallery order the chooser loaded, used to name the expected selected
        // paths.
        String[] gallery = PhotoSelection.paths.toArray(new String[0]);
        // Clicking position 1 and then position 0 makes the labels show the order of choosing, not
        // the order in the grid.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Laid out again after each click so the rebound cells show the updated labels.
        layout(grid, 600, 800);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        layout(grid, 600, 800);
        assertEquals("1", ((TextView) grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvCheckbox)).getText().toString());
        assertEquals("2", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvCheckbox)).getText().toString());
        layout(grid, 600, 800);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(chooser.getString(R.string.msg_max_selected_photo, 2), message(ShadowDialog.getLatestDialog()));
        // The refused third photo leaves the selection at [gallery[1], gallery[0]].
        assertEquals(Arrays.asList(gallery[1], gallery[0]), PhotoSelection.selectedPaths);

        // Done opens the pager on the chosen photos; plate removal is not offered to the messenger.
        chooser.findViewById(R.id.btnDone).performClick();
        // The pager is started for a result, so its later OK can be fed back to the chooser.
        ShadowActivity.IntentForResult toPager = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(PhotoPagerActivity.class.getName(), toPager.intent.getComponent().getClassName());
        PhotoPagerActivity pager = start(PhotoPagerActivity.class, toPager.intent);
        // GONE follows from extra_disable_remove_plate set above.
        assertEquals(View.GONE, pager.findViewById(R.id.btnAuto).getVisibility());

        // The crop tool gets the photo shown; rotated, it comes back as a new file in its place.
        pager.findViewById(R.id.btnCrop).performClick();
        ShadowActivity.IntentForResult toCrop = shadowOf(pager).getNextStartedActivityForResult();
        // The pager opens on the first chosen photo, which is gallery[1].
        assertEquals(gallery[1], toCrop.intent.getStringExtra("extra_photo_path"));
        PhotoCropActivity crop = start(PhotoCropActivity.class, toCrop.intent);
        com.theartofdev.edmodo.cropper.CropImageView cropView = crop.findViewById(R.id.cropImageView);
        // A non-null cropped image shows the photo has finished loading in the background.
        assertTrue("the photo did not load", StartPathSupport.waitFor(() -> cropView.getCroppedImage() != null));
        crop.findViewById(R.id.btnRotateLeft).performClick();
        crop.findViewById(R.id.btnDone).performClick();
        // Saving runs in the background, so the test waits until the activity finishes.
        assertTrue("the crop was not saved", StartPathSupport.waitFor(crop::isFinishing));
        Intent cropped = shadowOf(crop).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap croppedPhoto = BitmapFactory.decodeFile(cropped.getStringExtra("extra_output_path"));
        // Rotating the 40 by 30 photo a quarter turn swaps its sides, giving 30 wide and 40 high;
        // unchanged sizes would mean no rotation was saved.
        assertEquals(30, croppedPhoto.getWidth());
        assertEquals(40, croppedPhoto.getHeight());
        shadowOf(pager).receiveResult(toCrop.intent, Activity.RESULT_OK, cropped);
        // The new file takes the first slot while gallery[0] keeps the second, so editing keeps
        // the order of choosing.
        assertEquals(Arrays.asList(cropped.getStringExtra("extra_output_path"), gallery[0]), PhotoSelection.selectedPaths);

        // The pager's done ends the chooser with the chosen photos for its caller.
        pager.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertEquals(Activity.RESULT_OK, shadowOf(pager).getResultCode());
        // The pager's OK carries no data; the chooser finishes itself with OK, leaving the chosen
        // photos for its caller.
        shadowOf(chooser).receiveResult(toPager.intent, Activity.RESULT_OK, null);
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
    }

    @Test
    public void viewerBrushAndPlateEditorsReturnTheirFile() throws Exception {
        // A single white photo, so any red pixel later can only come from the brush.
        String[] gallery = galleryPhotos(Color.WHITE);
        // Resets the shared static selection state that the first test leaves behind.
        PhotoSelection.selectedPaths.clear();
        PhotoSelection.autoRemoveHidden = false;
        PhotoViewerActivity viewer = start(PhotoViewerActivity.class, new Intent().putExtra("extra_photo_path", gallery[0]));
        viewer.findViewById(R.id.btnBrushColor).performClick();
        ShadowActivity.IntentForResult toBrush = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(PhotoBrushDrawingActivity.class.getName(), toBrush.intent.getComponent().getClassName());

        // The brush: Done with nothing drawn leaves without a file.
        PhotoBrushDrawingActivity brush = start(PhotoBrushDrawingActivity.class, toBrush.intent);
        // editor is set once the photo has loaded.
        assertTrue("the photo did not load", StartPathSupport.waitFor(() -> brush.editor != null));
        brush.findViewById(R.id.btnDone).performClick();
        assertTrue(brush.isFinishing());
        // A null result intent means nothing was saved when nothing was drawn.
        assertNull(shadowOf(brush).getResultIntent());

        // A red stroke across the photo, undone and drawn again, is saved into a new file.
        PhotoBrushDrawingActivity brush2 = start(PhotoBrushDrawingActivity.class, toBrush.intent);
        assertTrue(StartPathSupport.waitFor(() -> brush2.editor != null));
        PhotoEditorView editorView = brush2.findViewById(R.id.photoEditorView);
        // 80 by 60 keeps the photo's 4:3 shape at twice its size, so the stroke at view y 30 lands
        // on photo row 15, the row checked at (20, 15), while row 1 stays white.
        layout(editorView, 80, 60);
        brush2.findViewById(R.id.btnBrushColor).performClick();
        // The brush button also shows the plate area.
        assertEquals(View.VISIBLE, brush2.findViewById(R.id.loPlate).getVisibility());
        android.widget.LinearLayout colors = brush2.findViewById(R.id.loColors);
        // The third swatch; the pixel checks below expect it to paint red.
        colors.getChildAt(2).performClick();
        // The second child of the editor view is the surface the stroke is sent to.
        stroke(editorView.getChildAt(1));
        assertFalse(brush2.editor.isCacheEmpty());
        brush2.findViewById(R.id.btnUndoBrush).performClick();
        // Undo empties the stroke cache, so the later save contains only the second stroke.
        assertTrue(brush2.editor.isCacheEmpty());
        stroke(editorView.getChildAt(1));
        brush2.findViewById(R.id.btnDone).performClick();
        assertTrue("the drawing was not saved", StartPathSupport.waitFor(brush2::isFinishing));
        Intent drawn = shadowOf(brush2).getResultIntent();
        Bitmap drawnPhoto = BitmapFactory.decodeFile(drawn.getStringExtra("extra_output_path"));
        int middle = drawnPhoto.getPixel(20, 15);
        int top = drawnPhoto.getPixel(20, 1);
        // Red high and green low in the middle means the stroke was drawn there.
        assertTrue(Color.red(middle) > 200 && Color.green(middle) < 100);
        // Red and green both high at the top means that row is still white.
        assertTrue(Color.red(top) > 200 && Color.green(top) > 200);

        // The viewer takes the drawn file in place of the photo and returns it.
        PhotoSelection.currentIndex = 0;
        PhotoSelection.loadPhotoPaths(viewer);
        shadowOf(viewer).receiveResult(toBrush.intent, Activity.RESULT_OK, drawn);
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        // Done returns the drawn file, not the original photo.
        assertEquals(drawn.getStringExtra("extra_output_path"), shadowOf(viewer).getResultIntent().getStringExtra("extra_output_path"));

        // Without Google's text recogniser on this device no plate is found: the photo stays as it was
        // and Done leaves without a file.
        PhotoRemovePlateActivity plate = start(PhotoRemovePlateActivity.class, new Intent().putExtra("extra_photo_path", gallery[0]));
        assertTrue(StartPathSupport.waitFor(() -> plate.editor != null));
        // plateRemoved false and the remove button gone both show no plate was found.
        assertFalse(plate.plateRemoved);
        assertEquals(View.GONE, plate.findViewById(R.id.btnRemovePlate).getVisibility());
        plate.findViewById(R.id.btnDone).performClick();
        assertTrue(plate.isFinishing());
        // No result intent means Done saved nothing.
        assertNull(shadowOf(plate).getResultIntent());
    }

    /**
     * Sends down, move and up 10 ms apart along y 30 from x 4 to x 76, a horizontal line nearly
     * across an 80-wide view.
     */
    static void stroke(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 4, 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 76, 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 76, 30, 0));
    }
}
