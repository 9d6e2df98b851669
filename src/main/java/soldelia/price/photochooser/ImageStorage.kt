/*
 * Saves a bitmap to a new file in the app-specific external Pictures directory and returns its
 * absolute path, so callers can pass on a path instead of the bitmap.
 */
package soldelia.price.photochooser

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import java.io.File
import java.io.FileOutputStream

/** Writes an edited photo as a JPEG in the app's Pictures folder and returns its path ("" without a photo). */
fun saveBitmap(context: Context, bitmap: Bitmap?): String {
    if (bitmap == null) return ""
    // The name takes the current time in milliseconds.
    val file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Price_" + System.currentTimeMillis() + ".jpg")
    // use closes the stream even if compress throws. 100 is the highest JPEG quality.
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    return file.absolutePath
}
