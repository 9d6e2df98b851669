/*
 * Receives the bitmap Glide loaded and shows it wrapped in an AvatarDrawable instead of setting it
 * on the view directly.
 */
package soldelia.price.app.car.manage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

import soldelia.price.app.house.manage.AvatarDrawable;

/** Glide target that shows the loaded avatar in the car centre's avatar view, drawn round. */
public final class AvatarTarget extends BitmapImageViewTarget {
    public final Activity activity;

    public AvatarTarget(Activity activity, ImageView imageView) {
        super(imageView);
        this.activity = activity;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // A null bitmap leaves whatever the view showed before; the activity field is only stored
        // here.
        if (resource != null) {
            getView().setImageDrawable(new AvatarDrawable(resource));
        }
    }
}
