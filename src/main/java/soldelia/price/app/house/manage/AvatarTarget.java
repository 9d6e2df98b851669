package soldelia.price.app.house.manage;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import org.jetbrains.annotations.Nullable;

import soldelia.price.app.house.manage.ImageTarget;
import soldelia.price.app.Ids;
import soldelia.price.app.house.manage.AvatarDrawable;

/**
 * Picasso target that puts the loaded avatar into the activity's avatar view, wrapped in
 * AvatarDrawable.
 */
public final class AvatarTarget implements ImageTarget {
    final HouseCenterActivity activity;

    AvatarTarget(HouseCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepareLoad() {
    }

    @Override
    public final void onBitmapLoaded(@Nullable Bitmap bitmap, @Nullable Picasso.LoadedFrom from) {
        ((ImageView) activity.findCachedViewById(Ids.id.imgAvatar)).setImageDrawable(new AvatarDrawable(bitmap));
    }
}
