/*
 * Stores two bitmaps under different prefixes and checks that lookups are keyed by both URL and
 * prefix. It also checks that each put writes one file named with ImageCache.PREFIX into the
 * storage directory. saveImageCacheToDisk followed by loadImageCacheFromDisk on a new instance
 * must restore the bank. Finally, clearing one prefix must leave only the other prefix's file.
 * Native graphics mode lets Bitmap.createBitmap produce real bitmaps.
 */
package greendroid.image;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The old screens' image cache: files per prefix and URL, the bank saved at exit and read at the next start.
 * (Reading a file back goes through BitmapFactory.decodeFile, which Robolectric can't run without
 * --add-opens java.base/java.io on the test JVM, so files are checked on disk.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCacheTest {

    private static final String PRODUCT = "http://127.0.0.1/img/product-101.png";
    private static final String MERCHANT = "http://127.0.0.1/img/merchant-7.png";

    @Test
    public void imagesArePerPrefixAndTheBankOutlivesTheProcess() {
        Context context = RuntimeEnvironment.getApplication();
        ImageCache cache = ImageCache.from(context);
        cache.put(PRODUCT, Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888), "p");
        cache.put(MERCHANT, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), "m");

        assertTrue(cache.isImageInImageBank(PRODUCT, "p"));
        assertFalse(cache.isImageInImageBank(PRODUCT, "m"));
        assertNull(cache.get(PRODUCT, "m"));
        // Each put wrote exactly one file, and nothing else in the directory starts with PREFIX.
        assertEquals(2, new File(cache.getStoragePath()).list((dir, name) -> name.startsWith(ImageCache.PREFIX)).length);
        cache.saveImageCacheToDisk();

        // the next start (TOpeningBaseActivity) reads the saved bank back
        ImageCache next = new ImageCache(context);
        // A fresh instance starts with an empty bank; only loadImageCacheFromDisk brings back what
        // was saved.
        assertFalse(next.isImageInImageBank(PRODUCT, "p"));
        next.loadImageCacheFromDisk();
        assertTrue(next.isImageInImageBank(PRODUCT, "p"));

        // clearing one prefix deletes its files and leaves the others
        next.clearImageCache("p");
        assertFalse(next.isImageInImageBank(PRODUCT, "p"));
        assertTrue(next.isImageInImageBank(MERCHANT, "m"));
        // The expected name takes getPath's file name and puts the prefix right after PREFIX. So
        // if getPath gives PREFIX followed by X, the merchant's file is PREFIX, then "m", then X.
        assertArrayEquals(new String[] {new File(next.getPath(MERCHANT)).getName().replace(ImageCache.PREFIX, ImageCache.PREFIX + "m")},
                new File(next.getStoragePath()).list((dir, name) -> name.startsWith(ImageCache.PREFIX)));
    }
}
