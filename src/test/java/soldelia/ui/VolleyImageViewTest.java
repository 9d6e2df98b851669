/*
 * Checks VolleyImageView against a stub HTTP server. The view is laid out at 100 by 100 px before
 * any load. A URL load with a default drawable must show the fetched bitmap, and an empty URL
 * afterwards shows the default. A load with a listener hands the bitmap or the error to the
 * listener instead of the view. waitFor polls the main looper, since Volley delivers results there
 * while its network threads run in real time.
 */
package soldelia.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VolleyImageView as the trade and order screens use it: a URL of the image host, loaded through the shared loader. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VolleyImageViewTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void urlIsFetchedAndShownAndAnEmptyUrlShowsTheDefault() throws Exception {
        String url = StubServer.start() + "img/volley-product.png";
        // The view is sized before loadImage, so it has real dimensions when the request is made.
        VolleyImageView view = laidOut(new VolleyImageView(Robolectric.buildActivity(android.app.Activity.class).setup().get()));

        view.loadImage(url, R.drawable.logo_price_small);

        // Polls until a bitmap with the server's image height is shown. Until then the default
        // drawable is not a BitmapDrawable, or has another size.
        assertTrue("the image never arrived", waitFor(() -> shownBitmap(view) != null && shownBitmap(view).getHeight() == StubServer.IMAGE_HEIGHT));
        assertEquals(StubServer.IMAGE_WIDTH, shownBitmap(view).getWidth());
        // The OR forces full alpha onto the colour constant, so the comparison holds whether or
        // not the constant already carries an alpha byte.
        assertEquals(0xFF000000 | StubServer.IMAGE_COLOR, shownBitmap(view).getPixel(5, 5));

        view.setImageUrl("");
        shadowOf(Looper.getMainLooper()).idle();
        // Intrinsic width again identifies the default drawable.
        assertEquals(view.getContext().getDrawable(R.drawable.logo_price_small).getIntrinsicWidth(), view.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void listenerGetsTheBitmapOrTheError() throws Exception {
        String base = StubServer.start();
        VolleyImageView view = laidOut(new VolleyImageView(Robolectric.buildActivity(android.app.Activity.class).setup().get()));
        // One-element arrays let the anonymous listener store its results where the test can read
        // them.
        final Bitmap[] got = new Bitmap[1];
        final VolleyError[] failed = new VolleyError[1];
        ImageLoader.ImageListener listener = new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley can call onResponse first with a null bitmap, before the fetched one
                // arrives. Only a non-null bitmap counts.
                if (response.getBitmap() != null) {
                    got[0] = response.getBitmap();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                failed[0] = error;
            }
        };

        view.loadImage(base + "img/avatar.png", listener);
        assertTrue(waitFor(() -> got[0] != null));
        assertEquals(StubServer.IMAGE_WIDTH, got[0].getWidth());
        // the listener decides what to show: the view itself was not given the image
        assertNull(shownBitmap(view));

        // a reply that is not an image reaches the listener as an error
        view.loadImage(base + "?class=none&action=none", listener);
        assertTrue(waitFor(() -> failed[0] != null));
    }

    /**
     * Measures and lays out at exactly 100 by 100 px, and returns the same view so calls can be
     * chained.
     */
    private static VolleyImageView laidOut(VolleyImageView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        return view;
    }

    /**
     * Returns null when the view shows no BitmapDrawable, for example before any image arrives.
     */
    private static Bitmap shownBitmap(VolleyImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /**
     * Polls for up to 60 seconds and returns false on timeout, leaving the caller to fail its
     * assertion.
     */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            // the image loader hands results over in batches, 100 ms after they arrive
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            // The looper idle advances only the simulated clock; this real sleep lets Volley's
            // network and cache threads progress.
            Thread.sleep(25);
        }
        return false;
    }
}
