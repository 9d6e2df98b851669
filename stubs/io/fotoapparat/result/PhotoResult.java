package io.fotoapparat.result;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.Unit;

/** Stand-in for Fotoapparat (io.fotoapparat:fotoapparat 2.x, which no registry serves here): a picture being taken. */
public final class PhotoResult {
    final PendingResult<Bitmap> pendingBitmap;

    PhotoResult(PendingResult<Bitmap> pendingBitmap) {
        this.pendingBitmap = pendingBitmap;
    }

    public static PhotoResult fromBitmap(PendingResult<Bitmap> pendingBitmap) {
        return new PhotoResult(pendingBitmap);
    }

    /** Writes the picture as a JPEG into file once it is taken. */
    public PendingResult<Unit> saveToFile(final File file) {
        // Re-encodes the bitmap at quality 95 here; Fotoapparat writes the camera's JPEG bytes
        // unchanged.
        return PendingResult.fromCallable(() -> {
            Bitmap bitmap = pendingBitmap.future.get();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            return Unit.INSTANCE;
        });
    }
}
