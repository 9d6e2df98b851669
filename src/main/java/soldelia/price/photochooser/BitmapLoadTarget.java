/*
 * Glide target that passes the loaded bitmap straight to the editor activity through
 * onBitmapLoaded. onLoadCleared does nothing, so the activity is never told when Glide clears the
 * request or the bitmap it holds.
 */
package soldelia.price.photochooser;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Hands the editor's photo, once loaded, to the editor. */
public class BitmapLoadTarget extends CustomTarget<Bitmap> {
    public final PhotoEditorActivity activity;

    public BitmapLoadTarget(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        activity.onBitmapLoaded(resource);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
