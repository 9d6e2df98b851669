/*
 * Starts ImageViewerActivity with image ids from the stub server's messenger data and checks what
 * the current page fragment decoded into mFragment.bitmap. Every test starts the stub before
 * building the activity, because start reads the stub's base URL. Tests poll because the image
 * arrives after setup returns. tearDown stops the stub.
 */
package soldelia.price.app;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import soldelia.price.app.messenger.imageviewer.ImageViewerActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messenger's image viewer, started with a chat image's id: the server's image shown and saved; a list of images; an unknown id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MessengerImageViewerTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Points the API at the running stub and passes the id as the IMAGE_ID extra, so the stub must
     * already be started.
     */
    private static ImageViewerActivity start(String imageId) {
        StartPathSupport.useApi(StubServer.baseUrl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class).putExtra("IMAGE_ID", imageId);
        return Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheChatImageSavesItAndGoesBack() throws Exception {
        StubServer.start();
        ImageViewerActivity activity = start("img-1001");
        assertTrue("no image", StartPathSupport.waitFor(() -> activity.mFragment.bitmap != null));
        ImageView image = activity.findViewById(R.id.ivImage);
        // The stub image is 64 pixels wide, checked here through the drawable's intrinsic width.
        // The pixel is compared against the stub's fixed colour for this id.
        assertEquals(64, image.getDrawable().getIntrinsicWidth());
        assertEquals(0xFFCC3333, activity.mFragment.bitmap.getPixel(10, 10));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when the save item was handled. The toast then
        // confirms the save.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_save_image, 0));
        assertEquals(activity.getString(R.string.messenger_image_saved), ShadowToast.getTextOfLatestToast());

        // Child 0 of the toolbar is clicked as its back control, which must finish the activity.
        toolbar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aListOfImagesShowsEachOnItsOwnPage() throws Exception {
        StubServer.start();
        // Adds a second 32x24 image coloured 3366CC to the stub, so the expected pixel is that
        // colour with full alpha, 0xFF3366CC.
        JsonObject second = new JsonObject();
        second.addProperty("width", 32);
        second.addProperty("height", 24);
        second.addProperty("color", "3366CC");
        StubServer.data("messenger").getAsJsonObject("images").add("img-1002", second);
        StartPathSupport.useApi(StubServer.baseUrl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class)
                .putExtra("IMAGES_LIST", new String[]{"img-1001", "img-1002"});
        ImageViewerActivity activity = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        assertTrue("no first image", StartPathSupport.waitFor(() -> activity.mFragment.bitmap != null));
        assertEquals(64, activity.mFragment.bitmap.getWidth());

        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no second image", StartPathSupport.waitFor(() -> activity.mFragment.bitmap != null && activity.mFragment.bitmap.getWidth() == 32));
        assertEquals(0xFF3366CC, activity.mFragment.bitmap.getPixel(10, 10));
    }

    @Test
    public void anUnknownImageIsReported() throws Exception {
        StubServer.start();
        // An id missing from the stub must give the load-failed toast and leave bitmap null.
        ImageViewerActivity activity = start("img-none");
        assertTrue(StartPathSupport.waitFor(() -> activity.getString(R.string.messenger_image_load_failed).equals(ShadowToast.getTextOfLatestToast())));
        assertNull(activity.mFragment.bitmap);
    }
}
