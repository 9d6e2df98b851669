/*
 * Runs the product banner against a local stub HTTP server. It starts the server, builds an
 * activity and constructs the banner from a scale-type attribute. The transition name is set
 * before the URLs are handed over, and then the page views are read back. NATIVE graphics mode
 * decodes real bitmaps, so the loaded image can be recognised by its width. The server is stopped
 * after every test.
 */
package soldelia.price.ui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import soldelia.price.app.R;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product detail banner: one page per image URL, each showing its image; the animated one tags the image for a shared transition. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductDetailBannerViewTest {

    @After
    public void tearDown() {
        // This runs in @After, so the server is stopped even when an assertion fails.
        StubServer.stop();
    }

    @Test
    public void eachUrlGetsAPageShowingItsImage() throws Exception {
        String base = StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Scale type "0" is asserted below to give CENTER_CROP.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.bannerScaleType, "0").build();
        AnimBannerView banner = new AnimBannerView(activity, attrs);
        banner.setImageViewTransitionName("product_image");
        activity.setContentView(banner);
        banner.setUrls(Arrays.asList(base + "img/banner-1.png", base + "img/banner-2.png"));
        // Idling runs the main-thread work queued by setUrls, which builds the pages.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, banner.getViewPager().getChildCount());
        View page = banner.getViewPager().getChildAt(0);
        FadeInImageView image = page.findViewById(R.id.imgProductBanner);
        assertEquals(ImageView.ScaleType.CENTER_CROP, image.getScaleType());
        assertEquals("product_image", image.getTransitionName());

        // Polls for up to ten seconds, then falls through to the assertion.
        long end = System.currentTimeMillis() + 10000;
        while (!shows(image, StubServer.IMAGE_WIDTH) && System.currentTimeMillis() < end) {
            // the image loader hands responses over in batches, a little later on the main thread
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // Idling the looper does not run the loader's network threads, so a real sleep gives
            // them time to fetch and decode.
            Thread.sleep(20);
        }
        assertTrue("the image never arrived", shows(image, StubServer.IMAGE_WIDTH));
    }

    /**
     * Compares the bitmap width with the server's image width, which tells the loaded image apart
     * from any placeholder.
     */
    private static boolean shows(ImageView image, int bitmapWidth) {
        return image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == bitmapWidth;
    }
}
