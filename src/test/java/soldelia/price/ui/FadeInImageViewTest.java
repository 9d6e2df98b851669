/*
 * Robolectric tests, drawn with native graphics, of how FadeInImageView and its RoundedImageView
 * subclass show images. One test fetches an image from the stub server, then loads the same URL
 * into a second view and counts the downloads. Another passes an empty URL, and a third draws a
 * rounded view into a bitmap and reads its pixels. The fetch test starts the stub server, and the
 * clean-up stops it after every test. The waitFor helper advances the main looper in 100 ms steps,
 * for up to 60 seconds, until a condition holds.
 */
package soldelia.price.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import soldelia.price.app.R;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FadeInImageView as the product and trade lists use it: a fetched image fades in, a cached one shows at once. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FadeInImageViewTest {

    @After
    public void tearDown() {
        // Each test that fetches starts its own stub server, so it is stopped after each one.
        StubServer.stop();
    }

    @Test
    public void fetchedImageFadesInAndTheCachedCopyShowsAtOnce() throws Exception {
        // The stub serves this path as an image whose size is given by StubServer.IMAGE_WIDTH and
        // IMAGE_HEIGHT.
        String url = StubServer.start() + "img/fade-product.png";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FadeInImageView first = new FadeInImageView(activity, null);

        // logo_price_small is the drawable shown until the image arrives or fails.
        first.loadImage(url, R.drawable.logo_price_small);

        // A freshly fetched image is wrapped in a FadeInDrawable; its bitmap width matches the
        // stub's image.
        assertTrue("the image never arrived", waitFor(() -> first.getDrawable() instanceof FadeInDrawable));
        assertEquals(StubServer.IMAGE_WIDTH, ((FadeInDrawable) first.getDrawable()).getBitmap().getWidth());

        // another row showing the same product: from the memory cache, no fade and no second download
        FadeInImageView second = new RoundedImageView(activity);
        // RoundedImageView can be held as a FadeInImageView, so it loads through the same path.
        second.loadImage(url, R.drawable.logo_price_small);
        // One idle is enough here because the image comes from the cache, not the network.
        shadowOf(Looper.getMainLooper()).idle();
        Drawable shown = second.getDrawable();
        assertFalse(shown instanceof FadeInDrawable);
        assertEquals(StubServer.IMAGE_HEIGHT, ((BitmapDrawable) shown).getBitmap().getHeight());
        // The stub records each image request as "img:" plus its path; a count of one shows the
        // second view did not download again.
        assertEquals(1, StubServer.requests().stream().filter(r -> r.equals("img:/img/fade-product.png")).count());
    }

    @Test
    public void emptyUrlShowsTheDefaultAndReportsAnError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FadeInImageView view = new FadeInImageView(activity, null);
        // A one-element array lets the anonymous listener store the error for the checks below.
        final VolleyError[] failed = new VolleyError[1];

        view.loadImageWithListener("", R.drawable.logo_price_small, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                failed[0] = error;
            }
        }, 0, 0);

        // The looper is not advanced between the call and this check, so the error must have been
        // reported during loadImageWithListener itself.
        assertNotNull(failed[0]);
        // The default drawable is shown, which the check confirms by its intrinsic width.
        assertEquals(activity.getDrawable(R.drawable.logo_price_small).getIntrinsicWidth(), view.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void roundedCornersClipTheScaledImageNotItsBitmapSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A 10 by 10 red bitmap with CENTER_CROP in a 100 by 100 view is scaled ten times to fill
        // the view.
        Bitmap small = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        small.eraseColor(Color.RED);
        RoundedImageView view = new RoundedImageView(activity);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageBitmap(small);
        view.setRadius(10);
        int size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        view.measure(size, size);
        view.layout(0, 0, 100, 100);

        Bitmap shown = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        // the cropped image fills the view; only the rounded corners are cut
        assertEquals(Color.RED, shown.getPixel(50, 50));
        // Pixel (50,50) lies far outside the bitmap's own 10 by 10 area yet is red, so the scaled
        // image fills the view; corner (0,0) is fully transparent, cut by the radius-10 rounding.
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Sixty seconds is the deadline for the condition.
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            // the image loader hands results over in batches, 100 ms after they arrive
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            // Sleeping between steps gives the loader's own threads time to deliver results before
            // the looper is advanced again.
            Thread.sleep(25);
        }
        // On timeout the helper returns false, and the caller's assertion fails with its message.
        return false;
    }
}
