/*
 * Picasso target that wraps a loaded bitmap in AvatarDrawable and shows it in the activity's
 * avatar view. The prepare and failure callbacks do nothing, so the view keeps whatever image it
 * already had.
 */
package soldelia.price.app.house.manage;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import org.jetbrains.annotations.Nullable;

import com.squareup.picasso.Target;
import android.graphics.drawable.Drawable;
import soldelia.price.app.R;
import soldelia.price.app.house.manage.AvatarDrawable;

public final class AvatarTarget implements Target {
    final HouseCenterActivity activity;

    /**
     * HouseCenterActivity stores each instance in a field, which keeps it reachable while Picasso
     * holds the target only weakly.
     */
    AvatarTarget(HouseCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepareLoad(Drawable placeholder) {
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public final void onBitmapLoaded(@Nullable Bitmap bitmap, @Nullable Picasso.LoadedFrom from) {
        ((ImageView) activity.findCachedViewById(R.id.imgAvatar)).setImageDrawable(new AvatarDrawable(bitmap));
    }
}
