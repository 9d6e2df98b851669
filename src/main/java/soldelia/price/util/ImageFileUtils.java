/*
 * saveBitmap compresses a bitmap into a file chosen from its optional arguments and returns the
 * path, and addToGallery then hands that path to the media scanner; every failure ends in null or
 * a silent return.
 */
package soldelia.price.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saving photos taken in the chat screen and making them visible in the gallery.
 */
public final class ImageFileUtils {

    private ImageFileUtils() {
    }

    /**
     * Writes the bitmap to a file and returns its path, or null when it cannot be written.
     *
     * @param directory folder to write to; null for the app's Pictures folder
     * @param fileName  file name without extension; null for "IMG_" and the current time
     * @param format    compression format; null for JPEG
     * @param extension file extension; null for the format's usual one
     * @param quality   compression quality, 0-100
     */
    public static String saveBitmap(Context context, Bitmap bitmap, File directory, String fileName,
                                    Bitmap.CompressFormat format, String extension, int quality) {
        if (context == null || bitmap == null) {
            return null;
        }
        // Prefers app-specific external Pictures; when external storage gives no folder, internal
        // files are used.
        File dir = directory != null ? directory : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // Fails only when the folder is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        Bitmap.CompressFormat compress = format != null ? format : Bitmap.CompressFormat.JPEG;
        // Only PNG gets "png" by default; JPEG and any other format get "jpg".
        String ext = extension != null ? extension : (compress == Bitmap.CompressFormat.PNG ? "png" : "jpg");
        // Locale.US keeps the timestamp digits Western whatever the device language; a file
        // already at that name is overwritten.
        String name = fileName != null ? fileName
                : "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(dir, name + "." + ext);
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality is clamped, so 150 becomes 100 and -5 becomes 0; compress returning false
            // yields null.
            if (!bitmap.compress(compress, Math.max(0, Math.min(100, quality)), out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /** Asks the media scanner to index the file so the gallery shows it. */
    public static void addToGallery(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        // No MIME types and no callback are given, so the scan result is not reported.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
