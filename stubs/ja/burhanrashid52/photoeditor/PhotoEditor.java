package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;

/**
 * Stand-in for PhotoEditor's PhotoEditor (ja.burhanrashid52:photoeditor, not served): drives the brush
 * layer of a PhotoEditorView and saves the photo with the strokes drawn into it, at the photo's own size.
 */
public class PhotoEditor {

    public interface OnSaveListener {
        void onSuccess(String imagePath);

        void onFailure(Exception exception);
    }

    public static class Builder {
        final Context context;
        final PhotoEditorView parentView;
        /**
         * Stored but never read here, where the library applies it to text views added to the
         * photo.
         */
        boolean isTextPinchZoomable = true;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            this.context = context;
            this.parentView = photoEditorView;
        }

        public Builder setPinchTextScalable(boolean textPinchZoomable) {
            isTextPinchZoomable = textPinchZoomable;
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }

    private final PhotoEditorView parentView;
    private final BrushDrawingView brushDrawingView;

    private PhotoEditor(Builder builder) {
        parentView = builder.parentView;
        brushDrawingView = parentView.brushDrawingView;
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        brushDrawingView.setBrushDrawingMode(brushDrawingMode);
    }

    public void setBrushColor(int color) {
        brushDrawingView.setBrushColor(color);
    }

    public void setBrushSize(float size) {
        brushDrawingView.setBrushSize(size);
    }

    /** Takes back the last stroke; false when there is none. */
    public boolean undo() {
        return brushDrawingView.undo();
    }

    /** True while nothing has been drawn on the photo. */
    public boolean isCacheEmpty() {
        return brushDrawingView.strokes.isEmpty();
    }

    /** Writes the photo with its strokes as a JPEG to imagePath; the listener hears on the main thread. */
    public void saveAsFile(final String imagePath, final OnSaveListener onSaveListener) {
        // Runs on the calling thread here, where the library saves in the background; it also
        // draws the strokes scaled onto the photo's pixels, where the library captures the view as
        // shown.
        Handler main = new Handler(Looper.getMainLooper());
        try {
            Drawable drawable = parentView.getSource().getDrawable();
            if (!(drawable instanceof BitmapDrawable)) {
                throw new IllegalStateException("no photo to save");
            }
            Bitmap photo = ((BitmapDrawable) drawable).getBitmap();
            Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(result);
            int viewWidth = brushDrawingView.getWidth();
            int viewHeight = brushDrawingView.getHeight();
            if (viewWidth > 0 && viewHeight > 0) {
                Matrix matrix = new Matrix();
                matrix.setScale(result.getWidth() / (float) viewWidth, result.getHeight() / (float) viewHeight);
                canvas.concat(matrix);
            }
            for (BrushDrawingView.Stroke stroke : brushDrawingView.strokes) {
                canvas.drawPath(stroke.path, stroke.paint);
            }
            try (FileOutputStream out = new FileOutputStream(imagePath)) {
                result.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            main.post(() -> onSaveListener.onSuccess(imagePath));
        } catch (final Exception e) {
            main.post(() -> onSaveListener.onFailure(e));
        }
    }
}
