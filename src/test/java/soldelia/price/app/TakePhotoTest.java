/*
 * Tests the camera and picture-editing screens in Robolectric's native graphics mode, so bitmaps
 * are really encoded, decoded and read pixel by pixel. The Fotoapparat class on the test classpath
 * fills the preview with BACK_FRAME_COLOR or FRONT_FRAME_COLOR, which tells the test which camera
 * is active and what colour the taken picture must have. Each test checks the result the screen
 * returns: a finished activity with a PickPhotoItem under PICK_PHOTO_DATA whose path points at the
 * picture. The flash helper reads the camera parameters asynchronously and hands them back to the
 * test thread.
 */
package soldelia.price.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.camera.CameraParameters;
import soldelia.price.app.general.EditPicActivity;
import soldelia.price.app.general.TakePhotoActivity;
import soldelia.price.dto.PickPhotoItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera screen as the trade chat opens it (flash, camera switch, the picture returned), and the edit screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakePhotoTest {

    /**
     * The cast assumes the preview's background is a ColorDrawable; any other background throws
     * ClassCastException.
     */
    static int previewColor(TakePhotoActivity activity) {
        return ((ColorDrawable) activity.findViewById(R.id.cameraView).getBackground()).getColor();
    }

    /**
     * getCurrentParameters delivers its result through a callback, so an AtomicReference carries
     * it safely back to the test thread.
     */
    static Flash flash(TakePhotoActivity activity) throws InterruptedException {
        AtomicReference<CameraParameters> parameters = new AtomicReference<>();
        activity.fotoapparat.getCurrentParameters().whenAvailable(p -> {
            parameters.set(p);
            // The callback has to return a value, and null is accepted.
            return null;
        });
        // The wait's result is not asserted; if no parameters arrive, the next line fails with a
        // NullPointerException.
        StartPathSupport.waitFor(() -> parameters.get() != null);
        return parameters.get().flashMode;
    }

    @Test
    public void switchToFrontCameraWithFlashAndTakeAPicture() throws Exception {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "soldelia.price.app.general.TakePhotoActivity"); // as the trade chat's PhotoSourceListener
        TakePhotoActivity activity = Robolectric.buildActivity(TakePhotoActivity.class, intent).setup().get();
        // A freshly opened screen previews the back camera.
        assertEquals(Fotoapparat.BACK_FRAME_COLOR, previewColor(activity));

        // A result without a photo leaves the camera open.
        activity.onActivityResult(1000, Activity.RESULT_OK, new Intent());
        assertFalse(activity.isFinishing());

        // The flash switch opens the three choices; "on" is taken and the choices close.
        assertEquals(Flash.Off.INSTANCE, flash(activity));
        activity.findViewById(R.id.btnFlashLightSwitch).performClick();
        // Opening the choices hides the flash switch, so the test waits for that before clicking
        // "on".
        StartPathSupport.waitFor(() -> activity.findViewById(R.id.btnFlashLightSwitch).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnFlashLightOn).getVisibility());
        activity.findViewById(R.id.btnFlashLightOn).performClick();
        StartPathSupport.waitFor(() -> activity.findViewById(R.id.btnFlashLightOn).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnFlashLightSwitch).getVisibility());
        assertEquals(Flash.On.INSTANCE, flash(activity));

        // The front camera; the picture is its frame at the 16:9 resolution, saved and returned.
        activity.findViewById(R.id.btnCameraSwitch).performClick();
        // The preview colour changing to the front frame colour shows that the switch took effect.
        assertEquals(Fotoapparat.FRONT_FRAME_COLOR, previewColor(activity));
        activity.findViewById(R.id.btnTakePhoto).performClick();
        // Taking the picture finishes the screen once the file is saved, so finishing is the
        // signal to wait for.
        assertTrue("no picture", StartPathSupport.waitFor(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        PickPhotoItem item = (PickPhotoItem) shadowOf(activity).getResultIntent().getSerializableExtra("PICK_PHOTO_DATA");
        Bitmap picture = BitmapFactory.decodeFile(item.getSdcardPath());
        // 320 by 180 is the expected 16:9 size of the saved picture.
        assertEquals(320, picture.getWidth());
        assertEquals(180, picture.getHeight());
        // The centre pixel (160, 90) must match the front frame colour within 8 per channel for
        // red and blue, which leaves room for small changes from encoding.
        int pixel = picture.getPixel(160, 90);
        assertTrue(Math.abs(Color.red(pixel) - Color.red(Fotoapparat.FRONT_FRAME_COLOR)) < 8
                && Math.abs(Color.blue(pixel) - Color.blue(Fotoapparat.FRONT_FRAME_COLOR)) < 8);
    }

    @Test
    public void aPhotoPickedFromTheGalleryIsReturned() {
        TakePhotoActivity activity = Robolectric.buildActivity(TakePhotoActivity.class, new Intent()).setup().get();
        // The file need not exist: only its path is handed back in the result.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        activity.onActivityResult(1000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(activity.isFinishing());
        PickPhotoItem item = (PickPhotoItem) shadowOf(activity).getResultIntent().getSerializableExtra("PICK_PHOTO_DATA");
        assertEquals(file.getAbsolutePath(), item.getSdcardPath());
    }

    @Test
    public void editPicRotatesAndReturnsThePicture() throws Exception {
        // Nothing to load: done keeps the screen open.
        EditPicActivity empty = Robolectric.buildActivity(EditPicActivity.class, new Intent()).setup().get();
        Toolbar emptyToolbar = empty.findViewById(R.id.toolbar);
        // With no ARG_TOOTBAR_TITLE extra, the toolbar shows its default title.
        assertEquals("裁剪圖片", emptyToolbar.getTitle().toString());
        emptyToolbar.getMenu().performIdentifierAction(R.id.action_done, 0);
        assertFalse(empty.isFinishing());

        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "edit.png");
        // A 40 by 30 picture is wider than it is tall, so a turned result can be told apart by its
        // proportions.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("ARG_LOCAL_PATH", file.getAbsolutePath()).putExtra("ARG_TOOTBAR_TITLE", "Cover");
        EditPicActivity activity = Robolectric.buildActivity(EditPicActivity.class, intent).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Cover", toolbar.getTitle().toString());
        CropImageView cropImageView = activity.findViewById(R.id.cropImageView);
        // The view is given a 400 by 300 size and a pre-draw pass, which a headless test does not
        // run on its own; only then is the test sure the crop image can load.
        cropImageView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        cropImageView.layout(0, 0, 400, 300);
        cropImageView.getViewTreeObserver().dispatchOnPreDraw();
        assertTrue("the picture did not load", StartPathSupport.waitFor(() -> cropImageView.getCroppedImage() != null));
        toolbar.getMenu().performIdentifierAction(R.id.action_rotate, 0);
        // Done saves the current crop and returns it through PICK_PHOTO_DATA, finishing the
        // screen.
        toolbar.getMenu().performIdentifierAction(R.id.action_done, 0);
        assertTrue(activity.isFinishing());
        PickPhotoItem item = (PickPhotoItem) shadowOf(activity).getResultIntent().getSerializableExtra("PICK_PHOTO_DATA");
        Bitmap edited = BitmapFactory.decodeFile(item.getSdcardPath());
        // The saved file has the same size as the crop view's current crop.
        assertEquals(cropImageView.getCroppedImage().getWidth(), edited.getWidth());
        assertEquals(cropImageView.getCroppedImage().getHeight(), edited.getHeight());
        // The source was wider than tall, so a result taller than wide shows that the rotation was
        // applied before saving.
        assertTrue(edited.getHeight() > edited.getWidth());
    }
}
