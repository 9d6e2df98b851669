/*
 * Gives the two image files the app writes: a fixed upload file in the cache folder, overwritten
 * by each upload, and a new, uniquely named photo file in the app's external pictures folder, with
 * internal storage as the fallback.
 */
package soldelia.price.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files for images the app writes: the scaled copy of an image about to be uploaded and new
 * camera photos.
 */
public final class BitmapSaver {

    private BitmapSaver() {
    }

    /** The file the scaled JPEG for an upload is written to (one file, reused by each upload). */
    public static File getOutputFile(Context context) {
        // Under the cache folder, which the system may clear when space runs low.
        File dir = new File(context.getCacheDir(), "upload");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "upload.jpg");
    }

    /**
     * A new, empty file for a camera photo, named by the time it was taken, in the app's pictures
     * folder; null when the file cannot be created.
     */
    public static File createImageFile(Context context) {
        try {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // getExternalFilesDir returns null when shared storage is not available; internal
            // storage is used then.
            if (dir == null) {
                dir = new File(context.getFilesDir(), "Pictures");
            }
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            // createTempFile adds a random number after the name, so two photos taken in the same
            // second still get different files.
            return File.createTempFile(name, ".jpg", dir);
        } catch (Exception e) {
            // Any failure, such as an IOException from createTempFile, gives null.
            return null;
        }
    }
}
