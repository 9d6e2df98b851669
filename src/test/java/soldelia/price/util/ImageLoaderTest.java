/*
 * Checks the placeholder-then-image flow of ViewUtils.withPlaceholder around ImageLoader, against
 * a stub HTTP server. The placeholder is recognised by its intrinsic width, and the loaded bitmap
 * by the server's image size. NATIVE graphics mode is needed so the bitmap is really decoded. A
 * second ImageView with a null URL must keep the placeholder. The server is stopped after the
 * test.
 */
package soldelia.price.util;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import soldelia.price.app.R;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trade rating screen's item image: the placeholder first, the item's image once loaded, the placeholder if there is none. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void placeholderThenImageAndPlaceholderWithoutUrl() throws Exception {
        String url = StubServer.start() + "img/trade-item.png";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Drawables cannot be compared by identity once loading replaces them, so the
        // placeholder's intrinsic width serves as its fingerprint.
        int placeholderWidth = activity.getDrawable(R.drawable.logo_price_small).getIntrinsicWidth();
        ImageView item = new ImageView(activity);

        ViewUtils.withPlaceholder(R.drawable.logo_price_small, ImageLoader.from(activity).load(url)).into(item);

        // The placeholder is set synchronously, before any looper idling.
        assertEquals(placeholderWidth, item.getDrawable().getIntrinsicWidth());
        long end = System.currentTimeMillis() + 60_000;
        // Polls for up to 60 seconds. Idling advances the main looper clock so deliveries run, and
        // the sleep gives network threads real time.
        while (item.getDrawable().getIntrinsicWidth() != StubServer.IMAGE_WIDTH && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        Drawable shown = item.getDrawable();
        assertTrue(shown instanceof BitmapDrawable);
        // The height check confirms the server's image replaced the placeholder, not just any
        // bitmap drawable.
        assertEquals(StubServer.IMAGE_HEIGHT, ((BitmapDrawable) shown).getBitmap().getHeight());

        ImageView none = new ImageView(activity);
        ViewUtils.withPlaceholder(R.drawable.logo_price_small, ImageLoader.from(activity).load(null)).into(none);
        // 200 ms of idling gives any queued callback a chance to replace the placeholder before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(placeholderWidth, none.getDrawable().getIntrinsicWidth());
    }
}
